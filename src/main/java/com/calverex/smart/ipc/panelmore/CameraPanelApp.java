package com.calverex.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.ipc.messagecenter.activity.CameraMessagePanelActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPanelMoreActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Routes of the camera panels, with the camera's id as "extra_camera_uuid": its settings
 * ("camera_panel_more"), its messages ("camera_message_panel") and its cloud media
 * ("camera_cloud_panel").
 */
@ThingRouter({"camera_panel_more", "camera_message_panel", "camera_cloud_panel"})
public class CameraPanelApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, "camera_panel_more".equals(target) ? CameraPanelMoreActivity.class : CameraMessagePanelActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(CameraMessagePanelActivity.EXTRA_CLOUD_MEDIA, "camera_cloud_panel".equals(target));
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
