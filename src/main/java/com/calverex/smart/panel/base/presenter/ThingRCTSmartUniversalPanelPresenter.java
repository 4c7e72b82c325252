package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/**
 * The universal RN panel, for a device the app does not hold: launched with what the panel was
 * opened with.
 */
public class ThingRCTSmartUniversalPanelPresenter extends ThingRCTPanelPresenter {
    private final Bundle mArgs;

    public ThingRCTSmartUniversalPanelPresenter(Activity activity, Bundle args) {
        super(activity);
        mArgs = args;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle options = launchOptions(null);
        options.getBundle("devInfo").putString("devId", mArgs.getString("devId"));
        options.putString("uiId", mArgs.getString("uiId"));
        options.putString("uiVERSION", mArgs.getString("uiVERSION"));
        return options;
    }
}
