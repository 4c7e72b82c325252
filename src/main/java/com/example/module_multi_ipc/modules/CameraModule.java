/*
 * Exposes camera controls to JavaScript as the CameraModule native module. Playback calls open
 * router panels with the camera uuid, and orientation calls act on the current activity. PTZ and
 * siren calls publish device data points through a CameraDpManager built per call. The module
 * registers for host lifecycle events; when the host is destroyed, each view tag in tagViewList
 * gets a UI block that resolves its PlayView and destroys it.
 */
package com.example.module_multi_ipc.modules;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.manager.CameraDpManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    @NonNull
    @Override
    public String getName() {
        return "CameraModule";
    }

    private String TAG = "CameraModule";

    /**
     * Holds the manager from the most recent PTZ or siren call; powerOnCamera reuses it.
     */
    private CameraDpManager cameraDpManager;

    private final ReactApplicationContext reactContext;
    /**
     * React view tags of PlayViews to destroy on host destroy; the list is emptied once the blocks
     * are queued.
     */
    private List<Integer> tagViewList = new ArrayList<>();

    public CameraModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * Unlike the DeviceModule version, this returns the intent extras as they are, which can be
     * null when the intent carries none.
     */
    public Bundle getBundle() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getExtras();
        } else {
            return new Bundle();
        }
    }

    @ReactMethod
    public void setScreenDirection(int type) {
        // 1 selects portrait; every other value, including 0, selects landscape.
        if (type == 1) {
            reactContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            reactContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @ReactMethod
    public void playback(String cameraUuid) {
        // Without an activity the router has no context to launch from, so the call does nothing.
        if (reactContext.getCurrentActivity() == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", cameraUuid);
        UrlRouter.execute(
                new UrlBuilder(reactContext.getCurrentActivity(), "camera_playback_panel")
                        .putExtras(extras));
    }

    @ReactMethod
    public void cloudPlayback(String cameraUuid) {
        if (reactContext.getCurrentActivity() == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", cameraUuid);
        UrlRouter.execute(
                new UrlBuilder(reactContext.getCurrentActivity(), "camera_cloud_panel")
                        .putExtras(extras));
    }

    @ReactMethod
    public void controllerPtz(String deviceId, int direction) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Only devices found in the SDK's cached data and reported online get commands; offline
        // ones show a warning toast instead.
        DeviceBean mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (mDeviceBean == null) {
            return;
        }
        boolean isOnLine = mDeviceBean.getIsOnline();
        if (!isOnLine) {
            ToastUtil.showWarning(getCurrentActivity().getString(R.string.equipment_offline));
            return;
        }
        // Creates a new manager on every call; the field keeps the last one, and the queued start
        // publish uses this call's manager.
        CameraDpManager manager = new CameraDpManager(deviceId);
        cameraDpManager = manager;
        manager.publishIntDp(direction);
        // Posted to the main thread, so the start publish is issued after this method returns and
        // after the direction publish has been issued.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            manager.publishStartDp();
        });
    }

    private void powerOnCamera() {
        cameraDpManager.publishStartDp();
    }


    @ReactMethod
    public void controllerSiren(String deviceId, boolean isOpen) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Replaces the shared manager, so a later powerOnCamera targets this device.
        cameraDpManager = new CameraDpManager(deviceId);
        cameraDpManager.publishSirenState(isOpen);
    }


    @Override
    public void onHostResume() {
        if (getCurrentActivity() == null) {
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        Log.e(TAG, "destroy=>" + tagViewList.size());
        if (tagViewList.size() == 0) {
            return;
        }
        for (Integer viewTag : tagViewList) {
            // One UI block per tag. The blocks run later on the UI thread, and each captured its
            // own tag, so the list can be cleared right after they are queued.
            getUiModule().addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    destroyView(viewTag, nativeViewHierarchyManager);
                }
            });
        }
        tagViewList.clear();
    }

    private void destroyView(Integer tag, NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
            // A tag that no longer resolves, or a view that is not a PlayView, throws and is only
            // logged, so one bad tag does not stop the other blocks.
            PlayView playView = (PlayView) nativeViewHierarchyManager.resolveView(tag);
            playView.destroy();
            Log.e(TAG, "destroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UIManagerModule getUiModule() {
        return reactContext.getNativeModule(UIManagerModule.class);
    }

    private boolean querySupportByDPID(String dpId) {
        // Returns true only when the device named by the activity's device_id extra exists and its
        // dps map holds a non-null value for dpId.
        String deviceId = getCurrentActivity().getIntent().getStringExtra("device_id");
        DeviceBean mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        boolean results = false;
        if (mDeviceBean != null) {
            Map<String, Object> dps = mDeviceBean.getDps();
            if (dps != null && dps.get(dpId) != null) {
                results = true;
            }
        }
        return results;
    }
}
