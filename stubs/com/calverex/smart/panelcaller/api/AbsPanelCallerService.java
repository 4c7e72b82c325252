// Stand-in for the vendor panel caller module's service API (outside code, not served); the module's
// PanelCallerServiceImpl implements it.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, int toastStrId);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isSuper);

    public void goPanel(android.app.Activity activity, com.calverex.smart.sdk.bean.GroupBean group, boolean fromScene, android.os.Bundle params) {
    }

    public void goMiniAppPanel(android.app.Activity activity, com.calverex.smart.sdk.bean.GroupBean group, boolean fromScene, android.os.Bundle params, String miniApp) {
    }

    public void goMiniAppPanel(android.app.Activity activity, com.calverex.smart.sdk.bean.DeviceBean device, android.os.Bundle params, String miniApp) {
    }

    public void goPanel(android.app.Activity activity, String devId, com.calverex.smart.panelcaller.bean.PanelUiBean panelUiBean, android.os.Bundle params, String extra, boolean fromScene) {
    }
}
