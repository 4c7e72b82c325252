package com.calverex.smart.panel.action;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;

/**
 * The mesh side of RN panels. A mesh device's panel is launched as a device's: this app reaches mesh
 * devices through the SDK's device data like any other.
 */
public final class BlueMeshServiceManager {
    private BlueMeshServiceManager() {
    }

    public static ThingRCTPanelPresenter getThingRCTMeshPanelPresenter(Activity activity, String devId) {
        return new ThingRCTSmartPanelPresenter(activity, false, devId, -1);
    }
}
