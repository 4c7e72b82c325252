// Stand-in for the vendor camera kit's album module (outside code, not in the tree): it serves the routes
// "ipc_album_panel" (the folders given as "extra_absolute_paths") and "camera_local_video_photo" (the
// folders that IPCCameraUtils gives the camera "extra_camera_uuid", as the callers pick them) with
// AlbumActivity.
package com.calverex.smart.album.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter({"ipc_album_panel", "camera_local_video_photo"})
public class AlbumRouteModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AlbumActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if ("camera_local_video_photo".equals(target)) {
            String devId = bundle == null ? null : bundle.getString("extra_camera_uuid");
            intent.putExtra("extra_absolute_paths", MediaScannerUtils.whetherToSaveInDCIM()
                    ? new String[]{IPCCameraUtils.recordPathSupportQ(devId)}
                    : new String[]{IPCCameraUtils.recordSnapshotPath(devId), IPCCameraUtils.recordPath(devId)});
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
