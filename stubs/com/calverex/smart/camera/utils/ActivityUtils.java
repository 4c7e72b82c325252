// Stand-in for the vendor camera utility library's activity stack (outside code, not served): the camera
// screens open now, which finishCamera closes together.
package com.calverex.smart.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private static final List<Activity> CAMERA_ACTIVITIES = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized void attachActivity(Activity activity) {
        CAMERA_ACTIVITIES.add(activity);
    }

    public static synchronized void detachActivity(Activity activity) {
        CAMERA_ACTIVITIES.remove(activity);
    }

    public static synchronized void finishCamera() {
        for (Activity activity : new ArrayList<>(CAMERA_ACTIVITIES)) {
            activity.finish();
        }
    }
}
