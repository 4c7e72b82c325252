// Stand-in for the route modules of the vendor's panel hosts (the RN panel module, the camera panel
// module and the H5 panel of the web container; outside code, not in the tree and not rebuilt). Their
// routes lead to plain screens: the RN panels (device, camera and universal) to RNPanelStandInActivity,
// the native camera panels to the camera panel stand-in TRCTSmartCameraPanelActivity, and the H5 panel
// to the app's web screen TYWebViewActivity, which loads the page's "Uri". The extras are passed on.
package com.calverex.smart.panel.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.solvivik.smart.tuya.TYWebViewActivity;

@ThingRouter({"panel_rn", "rn_camera_panel", "panel_h5", "camera_panel", "camera_panel_2", "ipc_base_station",
        "ipc_camera_panel_3", "doorbell_camera_panel", "toco_camera_panel"})
public class PanelRouteModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        if ("panel_rn".equals(target) || "rn_camera_panel".equals(target)) {
            screen = RNPanelStandInActivity.class;
        } else if ("panel_h5".equals(target)) {
            screen = TYWebViewActivity.class;
        } else {
            screen = TRCTSmartCameraPanelActivity.class;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("panel_route", target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
