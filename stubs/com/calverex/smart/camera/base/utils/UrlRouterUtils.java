// Stand-in for the vendor camera UI kit's router helper: hands on to the vendor URL router.
package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

public final class UrlRouterUtils {
    private UrlRouterUtils() {
    }

    public static void gotoActivity(Context context, int themeId, Bundle bundle, String target) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, target, bundle));
    }

    public static void gotoLocalVideoPhoto(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_local_video_photo", bundle));
    }
}
