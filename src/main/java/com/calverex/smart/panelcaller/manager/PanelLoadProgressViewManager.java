package com.calverex.smart.panelcaller.manager;

import com.calverex.smart.uispecs.component.ProgressUtils;

/** The full-page progress of a panel request; released with the service. */
public final class PanelLoadProgressViewManager {
    private PanelLoadProgressViewManager() {
    }

    public static void onDestroy() {
        ProgressUtils.hideLoadingViewFullPage();
    }
}
