package com.calverex.smart.rnplugin.trctscenepanelmanager.presenter;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The scene panel module's presenter, made once the panel's activity runs: it holds the panel's
 * React context until the host is destroyed.
 */
public class ThingRCScenePresenter {
    private ReactApplicationContext mContext;

    public ThingRCScenePresenter(ReactApplicationContext context) {
        mContext = context;
    }

    public void onDestroy() {
        mContext = null;
    }
}
