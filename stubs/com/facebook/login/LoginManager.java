// Stand-in for the Facebook SDK (sign-in is not rebuilt): a sign-in ends as cancelled, so no
// token appears.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private int cancelledCount;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancelledCount++;
    }

    /** Sign-ins asked for so far, each of which ended cancelled. */
    public int getCancelledCount() {
        return cancelledCount;
    }

    public void logOut() {
    }
}
