// Stand-in for the vendor panel caller module's service API (outside code, not served); the module's
// PanelCallerServiceImpl implements it.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, int toastStrId);
}
