/*
 * Reacts to the outcome of a logout call: on success it hands the application instance to the
 * wrapper's onLogout hook, and errors are ignored.
 */
package com.solvivik.smart.utils;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.base.BaseApplication;

class LogoutCallbackAdapter implements ILogoutCallback {
    @Override
    public void onSuccess() {
        ThingWrapper.onLogout(BaseApplication.getInstance());
    }

    @Override
    public void onError(String errorCode, String error) {

    }
}
