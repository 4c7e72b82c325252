package com.calverex.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.StandInCamera;
import com.calverex.smart.cameraview.ThingCameraParam;
import com.calverex.smart.cameraview.utils.ThingCameraViewUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Camera panel screens over the stand-in camera's data points. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelsTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_main);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.tv_title)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void choiceScreenShowsTheCameraValueAndWritesTheCheckedOne() {
        StandInCamera camera = StandInCamera.of("cam-night");
        camera.report("night_mode", "0");
        CameraNightModeActivity activity = open(CameraNightModeActivity.class,
                CameraNightModeActivity.getGotoNightModeActivityIntent("cam-night", RuntimeEnvironment.getApplication()));
        RecyclerView rv = list(activity);
        assertEquals(3, rv.getChildCount());
        assertEquals(View.VISIBLE, row(rv, "Auto").findViewById(R.id.iv_checked).getVisibility());

        row(rv, "Color").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", camera.value("night_mode"));
        rv = list(activity);
        assertEquals(View.VISIBLE, row(rv, "Color").findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, row(rv, "Auto").findViewById(R.id.iv_checked).getVisibility());
    }

    @Test
    public void switchScreenWritesTheSwitchAndHidesWhatTheCameraLacks() {
        StandInCamera camera = StandInCamera.of("cam-push");
        camera.report("motion_push", false);
        Intent intent = CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent("cam-push", RuntimeEnvironment.getApplication());
        RecyclerView rv = list(open(CameraMsgPushActivity.class, intent));
        ((SwitchCompat) row(rv, "Message push").findViewById(R.id.switch_button)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, camera.value("motion_push"));

        Intent other = CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent("cam-without-push", RuntimeEnvironment.getApplication());
        assertEquals(0, list(open(CameraMsgPushActivity.class, other)).getChildCount());
    }

    @Test
    public void entryRowOpensTheNextSettingsScreen() {
        StandInCamera camera = StandInCamera.of("cam-motion");
        camera.report("motion_switch", true);
        camera.report("motion_sensitivity", "1");
        CameraMotionMonitorActivity activity = open(CameraMotionMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraMotionMonitorActivity.class).putExtra("extra_camera_uuid", "cam-motion"));
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getChildCount());
        row(rv, "Motion sensitivity").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraMotionSensitivityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-motion", next.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void cameraViewSizesFollowTheScreenAndTheChosenResolution() {
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-mdpi");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, ThingCameraViewUtils.aspectRatio(context));
        ThingCameraParam param = ThingCameraViewUtils.transformResolution(context, "medium", new ThingCameraParam());
        assertEquals(200, param.previewWidth);
        assertEquals(400, param.previewHeight);
        ThingCameraViewUtils.transformPicSize(context, "low", param);
        assertEquals(100, param.picWidth);
        assertEquals(200, param.picHeight);
        ThingCameraViewUtils.transformPicSize(context, "unknown", param);
        assertEquals(400, param.picWidth);
        assertEquals(2, ThingCameraViewUtils.getFlashModeType(7));
        assertEquals(0, ThingCameraViewUtils.getFlashModeType(2));

        RuntimeEnvironment.setQualifiers("w480dp-h640dp-mdpi");
        assertEquals(0, ThingCameraViewUtils.aspectRatio(context));
    }

    @Test
    public void sliderValueIsKeptWithinItsRange() {
        StandInCamera camera = StandInCamera.of("cam-volume");
        camera.report("device_volume", 5);
        CameraVoiceVolumeAdjustActivity activity = open(CameraVoiceVolumeAdjustActivity.class,
                CameraVoiceVolumeAdjustActivity.getGotoVoiceVolumeAdjustActivityIntent("cam-volume", RuntimeEnvironment.getApplication()));
        activity.onProgressChanged("device_volume", 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, camera.value("device_volume"));
    }
}
