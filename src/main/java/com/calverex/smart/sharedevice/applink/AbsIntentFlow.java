package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;

/**
 * One way the link dispatch page can handle what it was opened with: whether it takes the intent,
 * and handling it.
 */
public abstract class AbsIntentFlow {

    protected final Intent mIntent;
    protected final Activity mActivity;

    public AbsIntentFlow(Intent intent, Activity activity) {
        mIntent = intent;
        mActivity = activity;
    }

    public abstract boolean isConsume();

    public abstract void handle(Intent intent);
}
