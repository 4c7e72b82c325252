package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

/**
 * Waits for the data of a panel request that is not in the cache yet: the caller polls
 * isDataExist and opens the panel once it is there.
 */
public abstract class AbsWaitForDataManager {

    public abstract boolean isDataExist();

    public abstract void goPanel(Activity activity);

    public void goPanel(Activity activity, Bundle bundle) {
        goPanel(activity);
    }
}
