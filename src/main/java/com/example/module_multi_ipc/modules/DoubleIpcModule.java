/*
 * Bridges a JavaScript camera screen to cameras that are grouped as one parent device with child
 * devices, and exposes preview, playback, recording, talk, snapshot, data-point and preset-point
 * operations as promise-based methods. Most stream calls look up a DoubleIpcBean by devId in
 * PlayViewManager's shared map to reach its P2P connection, while PTZ calls ask ThingIPCSdk for a
 * per-device PTZ instance. No promise here is ever rejected: failures resolve with a map whose
 * "result" holds a failure text, and most stream calls also post a "resultStateNotice" event
 * through EventManager. registerDevListener must run first for the device callbacks (online,
 * network, data-point and info changes) to be forwarded as events. The bean's mainStream and
 * talking flags record whether preview or playback is live, and the switch methods read them to
 * stop one stream before starting the other.
 */
package com.example.module_multi_ipc.modules;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RNDataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 单独一个双云台IPC
 */
public class DoubleIpcModule extends ReactContextBaseJavaModule implements LifecycleEventListener, IDevListener {

    /**
     * Kept so permission checks and the snapshot and recording calls have a Context to use.
     */
    private final ReactApplicationContext reactContext;

    /**
     *  存储设备对象
     */
    private Map<String, IThingDevice> iTuyaDeviceArray;

    /**
     *  云台状态监听
     */
    private Map<String, IThingIPCPTZListener> iTuyaIPCPTZListenerArray;

    /**
     * 停止录制时，删除录制的照片（临时存储）
     */
    private Map<String,String> recordLocalImagePathArray;

    /**
     * The three maps are not built here; each is created on first use, so every reader checks for
     * null first.
     */
    public DoubleIpcModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Subscribes the module to the host's lifecycle, which is how onHostDestroy can unregister
        // devices and clear PlayViewManager when the host activity goes away.
        reactContext.addLifecycleEventListener(this);
    }

    @NotNull
    @Override
    public String getName() {
        // JavaScript reaches this module under this exact name, so renaming it breaks every caller
        // on the JS side.
        return "DoubleIpcModule";
    }

    /**
     * 打开相册面板
     */
    private void showAlbumPanel(String devId) {
        // Builds the album folder list for every child of the parent device. With DCIM storage
        // each child adds one path and one album name; otherwise each child adds a snapshot path
        // and a recording path and no names. With children A and B, the DCIM case gives paths [qA,
        // qB] and names [A, B], and the other case gives paths [snapA, recA, snapB, recB] and an
        // empty names array.
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each child id is read with String.valueOf, so a map without a "devId" entry yields the
        // text "null" rather than a null reference.
        List<Map<String, Object>> doubleDeviceChildIdVector = DeviceUtils.getDoubleDeviceChildId(devId);
        for (Map<String, Object> entry : doubleDeviceChildIdVector) {
            String entryDevId = String.valueOf(entry.get("devId"));
            if (MediaScannerUtils.whetherToSaveInDCIM()) {
                paths.add(IPCCameraUtils.recordPathSupportQ(entryDevId));
                names.add(entryDevId);
            } else {
                paths.add(IPCCameraUtils.recordSnapshotPath(entryDevId));
                paths.add(IPCCameraUtils.recordPath(entryDevId));
            }
        }
        // The same theme id both chooses the album theme below and is handed to gotoActivity.
        int themeId = CameraUIThemeUtils.getCurrentThemeId();

        String[] absolutePaths = paths.toArray(new String[paths.size()]);
        String[] albumNames = names.toArray(new String[names.size()]);
        // Theme id 1 becomes album theme 1; any other id, for example 0 or 3, becomes album theme
        // 2.
        int albumTheme = themeId == 1 ? 1 : 2;

        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_absolute_paths", absolutePaths);
        bundle.putStringArray("extra_album_names", albumNames);
        bundle.putInt("extra_album_theme", albumTheme);
        // Runs on the main thread because gotoAlbum posts it there; the album panel receives only
        // the two arrays and the theme through the bundle.
        UrlRouterUtils.gotoActivity(getCurrentActivity(), themeId, bundle, "ipc_album_panel");
    }

    /**
     * 打开云存储类型的详情面板
     *
     * @param cameraUUID      设备devId
     */
    private void openCloudPanel(String cameraUUID) {
        // The device id travels to the cloud panel under the "extra_camera_uuid" key, the same key
        // the more and message panels read.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", cameraUUID);
        // Only reached through gotoCloudPanel, which posts to the main thread before starting the
        // route.
        UrlRouter.execute(new UrlBuilder(
                getCurrentActivity(),
                "camera_cloud_panel")
                .putExtras(bundle));
    }

    /**
     * 打开更多面板
     *
     * @param cameraUUID      设备devId
     */
    private void openMorePanel(String cameraUUID) {
        // Same bundle shape as openCloudPanel; only the route name differs.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", cameraUUID);
        UrlRouter.execute(new UrlBuilder(
                getCurrentActivity(),
                "camera_panel_more")
                .putExtras(bundle));
    }

    /**
     * Opens the message panel for one device id; gotoMessage posts this to the main thread.
     */
    private void openMessagePanel(String cameraUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", cameraUUID);
        UrlRouter.execute(new UrlBuilder(
                getCurrentActivity(),
                "camera_message_panel")
                .putExtras(bundle));
    }

    /**
     * 云台信息监听
     *
     * @param devId 设备id
     */
    private void registerIpcListener(final String devId) {
        // 消息监听
        if (iTuyaIPCPTZListenerArray == null) {
            // The map is created on the first registration, so there is nothing to remove yet for
            // this device.
            iTuyaIPCPTZListenerArray = new HashMap<>();
        } else {
            // A device registered again has its previous PTZ listener detached first, so updates
            // are not posted twice for one device.
            IThingIPCPTZListener listener = iTuyaIPCPTZListenerArray.get(devId);
            if (listener != null) {
                // Removal needs a live PTZ instance; if none is returned, the old listener is
                // simply overwritten in the map below.
                IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
                if (ipcptz != null) {
                    ipcptz.removePTZListener(listener);
                }
            }
        }
        // The lambda ignores the id the SDK passes and uses the captured devId, so the event
        // always names the device this listener was made for.
        IThingIPCPTZListener ipcPTZListener = ptzDeviceId -> {
            LgUtil.logDebug("devId = " + devId + " ---> onPTZDeviceDpUpdate");

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            // Sends the whole device bean serialized by fastjson under the "onDevInfoUpdate" key,
            // the same payload onDevInfoUpdate posts, so JS can handle both with one handler.
            params.putString("onDevInfoUpdate", JSON.toJSONString(ThingHomeSdk.getDataInstance().getDeviceBean(devId)));
            EventManager.getInstance().postDataChange("deviceInfoStateChange", params);
        };
        // The listener is stored even when no PTZ instance exists yet, which lets a later
        // registration for the same id find and detach it.
        iTuyaIPCPTZListenerArray.put(devId, ipcPTZListener);
        IThingIPCPTZ ptz = ThingIPCSdk.getPTZInstance(devId);
        if (ptz != null) {
            ptz.addPTZListener(ipcPTZListener);
        }
    }

    /**
     * Starts the live stream on an existing P2P connection. Success marks the bean as previewing
     * (mainStream true, talking false), which tells startPlayBack it must stop the preview first.
     * The outcome reaches JS only through the "playSuccessMessage" or "playErrorMessage" string
     * events, each carrying the devId.
     */
    final void startPreview(final String devId, final IThingSmartCameraP2P cameraP2P) {
        cameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                HashMap<String, DoubleIpcBean> doubleIpcBeans = PlayViewManager.getInstance().getDoubleIpcBeans();
                // The bean may have been removed meanwhile, for example by onHostDestroy clearing
                // PlayViewManager; then only the success event is posted.
                DoubleIpcBean doubleIpcBean = doubleIpcBeans.get(devId);
                if (doubleIpcBean != null) {
                    doubleIpcBean.setMainStream(true);
                    doubleIpcBean.setTalking(false);
                    // Writes the changed bean back under its key and hands the same map back to
                    // PlayViewManager, so later lookups by devId see the new flags.
                    doubleIpcBeans.put(devId, doubleIpcBean);
                    PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);
                }

                EventManager.getInstance().postStringEvent("playSuccessMessage", devId);
                LgUtil.logWarn("doubleIpc DoubleIpcModule startPreview onSuccess devId = " + devId);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                EventManager.getInstance().postStringEvent("playErrorMessage", devId);
                LgUtil.logWarn("doubleIpc DoubleIpcModule startPreview onFailure devId = " + devId);
            }
        });
    }

    /**
     * 添加预置点
     *
     * @param devId 设备id
     * @param name  预置点位置名
     */
    @ReactMethod
    public void addCollectionPoint(String devId, String name, Promise promise) {
        // Adds a preset point with the given name at the camera's current PTZ position as the SDK
        // defines it. The promise resolves with "result" set to "success" or to a text that
        // carries the SDK error code and message.
        WritableMap resultMap = Arguments.createMap();

        // Without a PTZ instance for this device the SDK is not called and the promise resolves at
        // once with the null-instance text.
        IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
        if (ipcptz != null) {
            ipcptz.addCollectionPoint(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultMap.putString("result", "fail addCollectionPoint, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(resultMap);
                }

                @Override
                public void onSuccess() {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);
                }
            });
        } else {
            resultMap.putString("result", "fail addCollectionPoint, thingIPCPTZ is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 删除预置点
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void deleteCollectionPoints(String devId, ReadableArray pointBean, Promise promise) {
        // Turns each JS map into a CollectionPointBean holding the six string fields that
        // requestCollectionPointList returns, so a JS caller can pass back entries from that list
        // unchanged. A null or empty array fails before any SDK call.
        WritableMap resultMap = Arguments.createMap();

        if (pointBean != null && pointBean.size() > 0) {
            List<CollectionPointBean> pointBeans = new ArrayList<>();
            for (int i = 0; i < pointBean.size(); i++) {
                ReadableMap map = pointBean.getMap(i);
                // Null entries are skipped, so [null, point] deletes one point; only when every
                // entry is null does the method fail with "array is null".
                if (map != null) {
                    CollectionPointBean point = new CollectionPointBean();
                    point.setDevId(map.getString("devId"));
                    point.setName(map.getString("name"));
                    point.setId(map.getString("id"));
                    point.setMpId(map.getString("mpId"));
                    point.setPic(map.getString("pic"));
                    point.setPos(map.getString("pos"));
                    pointBeans.add(point);
                }
            }
            if (pointBeans.size() == 0) {
                resultMap.putString("result", "fail deleteCollectionPoints, array is null");
                promise.resolve(resultMap);
                return;
            }

            // The PTZ instance is looked up only after the list is built, so an input error is
            // reported before a missing-instance error.
            IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
            if (ipcptz != null) {
                ipcptz.deleteCollectionPoints(pointBeans, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultMap.putString("result", "fail deleteCollectionPoints, errorCode = " + code + " <---> errorMessage = " + error);
                        promise.resolve(resultMap);
                    }

                    @Override
                    public void onSuccess() {
                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);
                    }
                });
            } else {
                resultMap.putString("result", "fail deleteCollectionPoints, thingIPCPTZ is null");
                promise.resolve(resultMap);
            }
        } else {
            resultMap.putString("result", "fail deleteCollectionPoints, pointBean is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 获取数据
     *
     * @param devId 设备id
     * @param functionCode 功能码
     * @param type 数据类型 (a ReadableType name: "Boolean", "Number" or "String")
     */
    @ReactMethod
    public void getCurrentValue(String devId, String functionCode, String type, Promise promise) {
        // The type string must be a ReadableType name: "Boolean" asks the SDK for a Boolean,
        // "Number" for an Integer and "String" for a String. Any other text, for example "Map",
        // fails before the SDK is called.
        WritableMap resultMap = Arguments.createMap();

        Class<?> tClass = null;
        if (ReadableType.Boolean.name().equals(type)) {
            tClass = Boolean.class;
        } else if (ReadableType.Number.name().equals(type)) {
            // Numbers are requested as Integer, so a data point holding a fraction cannot be read
            // through this call.
            tClass = Integer.class;
        } else if (ReadableType.String.name().equals(type)) {
            tClass = String.class;
        }

        if (tClass == null) {
            resultMap.putString("result", "fail getCurrentValue, tClass is illegal");
            promise.resolve(resultMap);
            return;
        }

        IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
        if (ipcptz != null) {
            // The value is copied under "result" with its own JS type, so {result: 5} or {result:
            // true} means success; a null value, or one of another class, leaves "result" out of
            // the resolved map.
            Object value = ipcptz.getCurrentValue(functionCode, tClass);
            if (value instanceof Boolean) {
                resultMap.putBoolean("result", (boolean) value);
            } else if (value instanceof Integer) {
                resultMap.putInt("result", (int) value);
            } else if (value instanceof String) {
                resultMap.putString("result", (String) value);
            }
        } else {
            // A failure also uses the "result" key, as a string, so for String data points JS can
            // only tell failure from a value by its text.
            resultMap.putString("result", "fail getCurrentValue, thingIPCPTZ is null");
        }
        // Reached on both branches, so the promise resolves exactly once here, and synchronously,
        // unlike the callback-based methods.
        promise.resolve(resultMap);
    }

    /**
     * 获取子设备id
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void getSubDeviceId(String devId, Promise promise) {
        // Returns DeviceUtils' JSON text for the parent's child devices without parsing it; JS
        // decodes it.
        WritableMap map = Arguments.createMap();
        String devIdJson = DeviceUtils.getDoubleDeviceJson(devId);
        map.putString("devIdJson", devIdJson);
        promise.resolve(map);
    }

    /**
     * 获取视频清晰度
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void getVideoClarity(String devId, Promise promise) {
        // Reads the current clarity from the device's P2P session and passes the SDK's data text
        // back unchanged under "data". Unlike setVideoClarity, it posts no resultStateNotice
        // event.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        // Both the bean and its P2P object must exist, meaning a play view for this device was set
        // up in PlayViewManager beforehand.
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    resultMap.putString("data", data);
                    promise.resolve(resultMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "fail, " + errCode);
                    promise.resolve(resultMap);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 相册
     *
     * @param deviceId 设备id
     */
    @ReactMethod
    public void gotoAlbum(String deviceId) {
        // React methods run off the main thread, so opening the album panel is posted to the main
        // thread.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            showAlbumPanel(deviceId);
        });
    }

    /**
     * 云存储
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void gotoCloudPanel(String devId) {
        // Posted to the main thread for the same reason as gotoAlbum; the JS call returns before
        // the panel opens.
        AppExecutors.getInstance().getMainThread().execute(
                () -> {
                    openCloudPanel(devId);
                }
        );
    }

    /**
     * 跳转到设备详情页
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void gotoDeviceDetail(String devId) {
        // Opens the device's "more" panel, not a separate detail screen, passing the devId as its
        // camera id.
        AppExecutors.getInstance().getMainThread().execute(
                () -> {
                    openMorePanel(devId);
                }
        );
    }

    /**
     * 跳转到消息页面
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void gotoMessage(String devId) {
        // Posted to the main thread before the message panel is routed.
        AppExecutors.getInstance().getMainThread().execute(
                () -> {
                    openMessagePanel(devId);
                }
        );
    }

    /**
     * 修改预置点
     *
     * @param devId 设备id
     * @param pointBean 需要修改的预置点对象
     * @param name  预置点位置名
     */
    @ReactMethod
    public void modifyCollectionPoint(String devId, ReadableMap pointBean, String name, Promise promise) {
        // Rebuilds the existing point from its six JS fields and passes the name argument
        // separately from the bean's own name field. A null pointBean fails before the PTZ
        // instance is looked up.
        WritableMap resultMap = Arguments.createMap();

        if (pointBean != null) {
            CollectionPointBean point = new CollectionPointBean();
            point.setDevId(pointBean.getString("devId"));
            point.setName(pointBean.getString("name"));
            point.setId(pointBean.getString("id"));
            point.setMpId(pointBean.getString("mpId"));
            point.setPic(pointBean.getString("pic"));
            point.setPos(pointBean.getString("pos"));
            // Looked up after the bean is built, so a null instance is only reported once
            // pointBean passed the null check.
            IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
            if (ipcptz != null) {
                ipcptz.modifyCollectionPoint(point, name, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultMap.putString("result", "fail modifyCollectionPoint, errorCode = " + code + " <---> errorMessage = " + error);
                        promise.resolve(resultMap);
                    }

                    @Override
                    public void onSuccess() {
                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);
                    }
                });
            } else {
                resultMap.putString("result", "fail modifyCollectionPoint, thingIPCPTZ is null");
                promise.resolve(resultMap);
            }
        } else {
            resultMap.putString("result", "fail modifyCollectionPoint, pointBean is null");
            promise.resolve(resultMap);
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // IDevListener callback, fired only for devices registered through registerDevListener
        // with this module as listener.
        LgUtil.logDebug("devId = " + devId + " ---> onDevInfoUpdate");

        WritableMap params = Arguments.createMap();
        params.putString("devId", devId);
        // Device info, network and online changes all go out as "deviceInfoStateChange"; JS tells
        // them apart by which key besides devId the map carries.
        params.putString("onDevInfoUpdate", JSON.toJSONString(ThingHomeSdk.getDataInstance().getDeviceBean(devId)));
        EventManager.getInstance().postDataChange("deviceInfoStateChange", params);
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Converts a data-point update keyed by dp id into an event keyed by dp code. For dpStr
        // {"1":true} and a schema whose id "1" has code "switch", JS receives {devId, switch:
        // true} as "deviceDataStateChange".
        LgUtil.logDebug("devId = " + devId + " ---> onDpUpdate = " + dpStr);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // With no cached device bean the schema cannot be read, so the update is dropped without
        // an event.
        if (deviceBean == null) {
            return;
        }

        try {
            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            JSONObject jsonObject = new JSONObject(dpStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                SchemaBean schemaBean = deviceBean.getProductBean().getSchemaInfo().getSchemaMap().get(key);
                // Ids missing from the schema are skipped rather than failing the whole update, so
                // one unknown id does not hide the others.
                if (schemaBean == null) {
                    continue;
                }

                // Only Boolean, Double, String and Integer values are added to the event; a value
                // of any other class leaves its code out of the map.
                if (value instanceof Boolean) {
                    params.putBoolean(schemaBean.getCode(), (boolean) value);
                } else if (value instanceof Double) {
                    params.putDouble(schemaBean.getCode(), (Double) value);
                } else if (value instanceof Float) {
                    params.putDouble(schemaBean.getCode(), (Double) value);
                } else if (value instanceof String) {
                    params.putString(schemaBean.getCode(), (String) value);
                } else if (value instanceof Integer) {
                    params.putInt(schemaBean.getCode(), (Integer) value);
                }
            }
            // Posted once per update with all the mapped codes together; an update whose ids are
            // all unknown still posts a map holding only devId.
            EventManager.getInstance().postDataChange("deviceDataStateChange", params);

        } catch (JSONException e) {
            // Invalid JSON in dpStr lands here; nothing is posted, because the post sits after the
            // parse inside the try.
            LgUtil.logInfo("devId = " + devId + " ---> onDpUpdate = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onHostDestroy() {
        LgUtil.logWarn("doubleIpc DoubleIpcModule onHostDestroy");

        // Nothing is released or cleared when PlayViewManager holds no beans.
        HashMap<String, DoubleIpcBean> doubleIpcBeans = PlayViewManager.getInstance().getDoubleIpcBeans();
        if (doubleIpcBeans != null && doubleIpcBeans.size() > 0) {
            try {
                // The keys are copied into a list first so the loop walks a fixed snapshot of ids.
                ArrayList<String> doubleDevIds = new ArrayList<>(doubleIpcBeans.keySet());
                for (String devId : doubleDevIds) {
                    if (TextUtils.isEmpty(devId)) {
                        continue;
                    }
                    // Once the device map is empty there is nothing left to release, so the loop
                    // ends early.
                    if (iTuyaDeviceArray == null || iTuyaDeviceArray.size() == 0) {
                        break;
                    }

                    // The listener is removed before onDestroy, and the entry is dropped so a
                    // later registerDevListener builds a fresh instance.
                    IThingDevice iTuyaDevice = iTuyaDeviceArray.get(devId);
                    if (iTuyaDevice != null) {
                        iTuyaDevice.unRegisterDevListener();
                        iTuyaDevice.onDestroy();
                        iTuyaDeviceArray.remove(devId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears the shared bean map, so every stream method afterwards resolves with
            // "playView or p2p is null" until beans are added again.
            PlayViewManager.getInstance().clearAll();
        }
    }

    @Override
    public void onHostPause() {
        // Pause only logs; streams keep running while the host is in the background.
        LgUtil.logWarn("doubleIpc DoubleIpcModule onHostPause");
    }

    @Override
    public void onHostResume() {
        // Resume only logs; nothing here restarts a preview.
        LgUtil.logWarn("doubleIpc DoubleIpcModule onHostResume");
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        LgUtil.logDebug("devId = " + devId + " ---> onNetworkStatusChanged = " + status);

        WritableMap params = Arguments.createMap();
        params.putString("devId", devId);
        params.putBoolean("onNetworkStatusChanged", status);
        EventManager.getInstance().postDataChange("deviceInfoStateChange", params);
    }

    @Override
    public void onRemoved(String devId) {
        // Device removal is only logged; the device stays in the module's map until onHostDestroy.
        LgUtil.logDebug("devId = " + devId + " ---> onRemoved");
    }

    @Override
    public void onStatusChanged(String devId, boolean status) {
        // The online state goes out under the "deviceOnline" key, on the same event name as info
        // and network changes.
        LgUtil.logDebug("devId = " + devId + " ---> onStatusChanged = " + status);

        WritableMap params = Arguments.createMap();
        params.putString("devId", devId);
        params.putBoolean("deviceOnline", status);
        EventManager.getInstance().postDataChange("deviceInfoStateChange", params);
    }

    /**
     * 回放暂停
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void pausePlayBack(String devId, Promise promise) {
        // Pauses playback on the device's P2P session. Like most stream calls it reports twice: it
        // resolves the promise and posts a "resultStateNotice" map of devId, method, result
        // (boolean), msg and data, so listeners other than the caller see the outcome too. On
        // failure the promise text starts with "startCallBack fail, " while the event msg starts
        // with "fail, ".
        WritableMap resultMap = Arguments.createMap();

        // The bean flags are not changed, so after a pause the bean still reads as playback for
        // retryStartPreview.
        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "pausePlayBack");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "pausePlayBack");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            // The missing-session case also posts a notice, so event listeners learn of it even
            // though the SDK was never called.
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "pausePlayBack");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 发布指令
     *
     * @param devId  设备id
     * @param dpCode 功能点id
     * @param obj    数据内容
     */
    @ReactMethod
    public void publishDps(String devId, String dpCode, Dynamic obj, Promise promise) {
        // Publishes one data point by its code through the PTZ instance. Only boolean, number and
        // string values are sent; null, map and array values fail with "value is illegal" before
        // any SDK call.
        WritableMap resultMap = Arguments.createMap();

        Object value = null;
        if (obj.getType() == ReadableType.Boolean) {
            value = obj.asBoolean();
        } else if (obj.getType() == ReadableType.Number) {
            // A JS number is read with asInt and sent as an int.
            value = obj.asInt();
        } else if (obj.getType() == ReadableType.String) {
            value = obj.asString();
        }

        if (value == null) {
            resultMap.putString("result", "fail, value is illegal");
            promise.resolve(resultMap);
            return;
        }

        // This goes through the PTZ instance, while putDeviceData goes through a device instance
        // and translates codes to ids itself.
        IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
        if (ipcptz != null) {
            ipcptz.publishDps(dpCode, value, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultMap.putString("result", "fail publishDps, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(resultMap);
                }

                @Override
                public void onSuccess() {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);
                }
            });
        } else {
            resultMap.putString("result", "fail publishDps, thingIPCPTZ is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 发布Dp点
     *
     * @param devId  设备id
     * @param dpData dp对象map
     */
    @ReactMethod
    public void putDeviceData(String devId, ReadableMap dpData, Promise promise) {
        // Sends several data points at once. Each key in dpData is a dp code and is translated to
        // its dp id through the device schema, so {"flip": true}, where the schema gives "flip"
        // the id "103", is published as {"103": true}.
        WritableMap resultMap = Arguments.createMap();

        HashMap<String, Object> dpDataMap = RNDataUtil.toMap(dpData);

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device missing from the local cache fails before any key is looked at.
        if (deviceBean == null) {
            resultMap.putString("result", "fail putDeviceData, no device");
            promise.resolve(resultMap);
            return;
        }

        Iterator<String> iterator = dpDataMap.keySet().iterator();
        Map<String, Object> objectMap = new HashMap<>();
        while (iterator.hasNext()) {
            String next = iterator.next();

            // Checked inside the loop, so an empty dpData skips the check and publishes "{}".
            if (deviceBean.getProductBean() == null || deviceBean.getProductBean().getSchemaInfo() == null
                    || deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() == null) {
                resultMap.putString("result", "fail putDeviceData, device info is null");
                promise.resolve(resultMap);
                return;
            }

            SchemaBean schemaBean = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get(next);
            // One unknown code fails the whole call and nothing is published, even for keys that
            // matched before it.
            if (schemaBean == null) {
                resultMap.putString("result", "fail putDeviceData, device schemaBean is null");
                promise.resolve(resultMap);
                return;
            }

            // The value is taken from the converted map unchanged, so its type is whatever
            // RNDataUtil.toMap produced for the JS value.
            objectMap.put(schemaBean.getId(), dpDataMap.get(next));
        }

        // A new device instance is made for each call; it is not stored in the module's map and
        // registers no listener.
        IThingDevice iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId);
        iTuyaDevice.publishDps(JSON.toJSONString(objectMap),
                ThingDevicePublishModeEnum.ThingDevicePublishModeAuto,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);
                    }

                    @Override
                    public void onError(String code, String error) {
                        resultMap.putString("result", "fail putDeviceData, errorCode = " + code + " <---> errorMessage = " + error);
                        promise.resolve(resultMap);
                    }
                });
    }

    /**
     * 获取月视频信息
     *
     * @param devId 设备id
     * @param year  年
     * @param month 月
     */
    @ReactMethod
    public void queryRecordDaysByMonth(String devId, int year, int month, Promise promise) {
        // Asks the P2P session which days of the given month have recordings and returns the SDK's
        // data text unparsed under "data". Result texts start with the method name, unlike most
        // other calls here, and no event is posted.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "queryRecordDaysByMonth success");
                    resultMap.putString("data", data);
                    promise.resolve(resultMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "queryRecordDaysByMonth fail, " + errCode);
                    promise.resolve(resultMap);
                }
            });
        } else {
            resultMap.putString("result", "queryRecordDaysByMonth fail, playView or p2p is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 获取日视频信息
     *
     * @param devId 设备id
     * @param year  年
     * @param month 月
     * @param day   日
     */
    @ReactMethod
    public void queryRecordTimeSliceByDay(String devId, int year, int month, int day, Promise promise) {
        // Same pattern as queryRecordDaysByMonth for one day's recording time slices; the data
        // text is returned unparsed and no event is posted.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "queryRecordTimeSliceByDay success");
                    resultMap.putString("data", data);
                    promise.resolve(resultMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "queryRecordTimeSliceByDay fail, " + errCode);
                    promise.resolve(resultMap);
                }
            });
        } else {
            resultMap.putString("result", "queryRecordTimeSliceByDay fail, playView or p2p is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 注册设备监听
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void registerDevListener(String devId) {
        // An empty or null id is ignored without any other effect.
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        // A device registered again has its previous instance's listener removed first, so one
        // device does not feed callbacks into the module twice.
        if (iTuyaDeviceArray == null) {
            iTuyaDeviceArray = new HashMap<>();
        } else {
            IThingDevice iTuyaDevice = iTuyaDeviceArray.get(devId);
            if (iTuyaDevice != null) {
                iTuyaDevice.unRegisterDevListener();
            }
        }

        // This module is the IDevListener, so the device callbacks in this class start firing for
        // this id after this line.
        IThingDevice iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId);
        iTuyaDevice.registerDevListener(this);
        iTuyaDeviceArray.put(devId, iTuyaDevice);
        // Also attaches the PTZ listener that reposts device info on PTZ updates.
        registerIpcListener(devId);

        // Then every id that has a bean in PlayViewManager is registered the same way, so one call
        // with the parent id also covers the child devices whose beans exist. An id that is both
        // the argument and a bean key goes through the loop too, and its first instance is
        // unregistered and replaced.
        HashMap<String, DoubleIpcBean> doubleIpcBeans = PlayViewManager.getInstance().getDoubleIpcBeans();
        if (doubleIpcBeans != null && doubleIpcBeans.size() > 0) {
            try {
                ArrayList<String> doubleDevIds = new ArrayList<>(doubleIpcBeans.keySet());
                for (String dubDevId : doubleDevIds) {
                    if (iTuyaDeviceArray == null) {
                        iTuyaDeviceArray = new HashMap<>();
                    } else {
                        IThingDevice iTuyaDevice1 = iTuyaDeviceArray.get(dubDevId);
                        if (iTuyaDevice1 != null) {
                            iTuyaDevice1.unRegisterDevListener();
                        }
                    }

                    IThingDevice iTuyaDevice1 = ThingHomeSdk.newDeviceInstance(dubDevId);
                    iTuyaDevice1.registerDevListener(this);
                    iTuyaDeviceArray.put(dubDevId, iTuyaDevice1);
                    registerIpcListener(dubDevId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取预置点列表
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void requestCollectionPointList(String devId, Promise promise) {
        // Lists the device's preset points; JS can pass entries from this list back to
        // modifyCollectionPoint and deleteCollectionPoints, which read the same six keys.
        WritableMap resultMap = Arguments.createMap();

        IThingIPCPTZ ipcptz = ThingIPCSdk.getPTZInstance(devId);
        if (ipcptz != null) {
            ipcptz.requestCollectionPointList(new IThingResultCallback<List<CollectionPointBean>>() {
                @Override
                public void onSuccess(List<CollectionPointBean> result) {
                    // Each SDK point is copied into a map with its six string fields. On success
                    // "result" holds an array, and on failure it holds a string.
                    WritableArray writableArray = Arguments.createArray();
                    for (CollectionPointBean point : result) {
                        WritableMap pointMap = Arguments.createMap();
                        pointMap.putString("devId", point.getDevId());
                        pointMap.putString("name", point.getName());
                        pointMap.putString("id", point.getId());
                        pointMap.putString("mpId", point.getMpId());
                        pointMap.putString("pic", point.getPic());
                        pointMap.putString("pos", point.getPos());
                        writableArray.pushMap(pointMap);
                    }
                    resultMap.putArray("result", writableArray);
                    promise.resolve(resultMap);
                }

                @Override
                public void onError(String code, String error) {
                    resultMap.putString("result", "fail requestCollectionPointList, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(resultMap);
                }
            });
        } else {
            // This failure text has no method name, unlike the other PTZ calls in this module.
            resultMap.putString("result", "fail, thingIPCPTZ is null");
            promise.resolve(resultMap);
        }
    }

    /**
     * 回放暂停后继续播放
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void resumePlayBack(String devId, Promise promise) {
        // Resumes a paused playback; reports through the promise and a "resultStateNotice" event
        // the same way pausePlayBack does, and leaves the bean flags as they are.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "resumePlayBack");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "resumePlayBack");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "resumePlayBack");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 重新开启预览
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void retryStartPreview(String devId, Promise promise) {
        // Returns a device from playback to live preview. If isConnecting() is false the session
        // is connected first. Then, if talking is set, playback is stopped and the flags reset
        // before startPreview; otherwise startPreview runs at once. Failures resolve the promise
        // and post a notice, but the preview outcome reaches JS only through startPreview's
        // "playSuccessMessage" or "playErrorMessage" events.
        WritableMap resultMap = Arguments.createMap();

        HashMap<String, DoubleIpcBean> doubleIpcBeans = PlayViewManager.getInstance().getDoubleIpcBeans();
        DoubleIpcBean doubleIpcBean = doubleIpcBeans.get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            // When isConnecting() is true the connect step is skipped and the same
            // stop-then-preview logic below runs on the current session.
            if (!doubleIpcBean.getCameraP2P().isConnecting()) {
                IThingSmartCameraP2P cameraP2P = doubleIpcBean.getCameraP2P();
                cameraP2P.connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        LgUtil.logWarn("doubleIpc DoubleIpcModule reconnect onSuccess devId = " + devId);

                        // In this module talking is set only when startPlayBack succeeds, so here
                        // it marks an active playback stream that has to end before live preview.
                        if (doubleIpcBean.isTalking()) {
                            cameraP2P.stopPlayBack(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    // Flags are cleared before startPreview so that the bean reads
                                    // as idle if the preview then fails.
                                    doubleIpcBean.setMainStream(false);
                                    doubleIpcBean.setTalking(false);
                                    doubleIpcBeans.put(devId, doubleIpcBean);
                                    PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);
                                    startPreview(devId, cameraP2P);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    LgUtil.logWarn("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);

                                    // Only a failed stopPlayBack reaches this branch, though its
                                    // text says the connection failed.
                                    resultMap.putString("result", "retryStartPreview fail, connect is fail");
                                    promise.resolve(resultMap);

                                    WritableMap params = Arguments.createMap();
                                    params.putString("devId", devId);
                                    params.putString("method", "retryStartPreview");
                                    params.putBoolean("result", false);
                                    params.putString("msg", "fail, connect is fail");
                                    params.putString("data", "");
                                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                                }
                            });
                        } else {
                            startPreview(devId, cameraP2P);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        LgUtil.logWarn("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);

                        // A failed connect ends the retry here; no preview is attempted.
                        resultMap.putString("result", "retryStartPreview fail, connect is fail");
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "retryStartPreview");
                        params.putBoolean("result", false);
                        params.putString("msg", "fail, connect is fail");
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }
                });
            } else {
                IThingSmartCameraP2P cameraP2P = doubleIpcBean.getCameraP2P();
                // Same decision as after a successful connect: stop playback first only when the
                // talking flag says one is running.
                if (doubleIpcBean.isTalking()) {
                    cameraP2P.stopPlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            doubleIpcBean.setMainStream(false);
                            doubleIpcBean.setTalking(false);
                            doubleIpcBeans.put(devId, doubleIpcBean);
                            PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);

                            startPreview(devId, cameraP2P);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            LgUtil.logWarn("doubleIpc DoubleIpcModule stopPlayBack onFailure devId = " + devId);

                            // Unlike the connected branch, this text names stopPlayBack as the
                            // failed step.
                            resultMap.putString("result", "retryStartPreview fail, stopPlayBack is fail");
                            promise.resolve(resultMap);

                            WritableMap params = Arguments.createMap();
                            params.putString("devId", devId);
                            params.putString("method", "retryStartPreview");
                            params.putBoolean("result", false);
                            params.putString("msg", "fail, stopPlayBack is fail");
                            params.putString("data", "");
                            EventManager.getInstance().postDataChange("resultStateNotice", params);
                        }
                    });
                } else {
                    startPreview(devId, cameraP2P);
                }
            }
        } else {
            // Without a bean or session the retry fails at once, and the text mentions only the
            // play view.
            resultMap.putString("result", "retryStartPreview fail, playView is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "retryStartPreview");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 设置支持iva侦测
     *
     * @param devId  设备id
     * @param enable 开启
     */
    @ReactMethod
    public void setEnableIVA(String devId, boolean enable, Promise promise) {
        // Switches IVA detection on the P2P session with a synchronous call that has no callback,
        // so whenever the session exists the result is "success" and the event result is true.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().setEnableIVA(enable);
            resultMap.putString("result", "success");

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "setEnableIVA");
            params.putBoolean("result", true);
            params.putString("msg", "");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "setEnableIVA");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
        // Resolved once after either branch, since no callback is waited for here.
        promise.resolve(resultMap);
    }

    /**
     * 设置静音
     *
     * @param devId  设备id
     * @param isMute 静音参数
     */
    @ReactMethod
    public void setMute(String devId, int isMute, Promise promise) {
        // The isMute int is passed to the SDK unchanged; this module gives no meaning to its
        // values.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            // The SDK's data text is sent only in the event, not in the promise map.
            doubleIpcBean.getCameraP2P().setMute(isMute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "setMute");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "setMute");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "setMute");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 设置视频清晰度
     *
     * @param devId       设备id
     * @param definition  清晰度参数
     */
    @ReactMethod
    public void setVideoClarity(String devId, int definition, Promise promise) {
        // The definition int is passed to the SDK unchanged; on success the SDK's data text goes
        // into both the promise map and the event.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().setVideoClarity(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    resultMap.putString("data", data);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "setVideoClarity");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "setVideoClarity");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "setVideoClarity");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 截屏
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void snapshot(String devId, Promise promise) {
        // Takes a snapshot into the device's storage directory. Both storage permissions must
        // already be granted; this method does not ask for them and fails with "no permission"
        // instead.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            if (EasyPermissions.hasPermissions(reactContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The same directory function startRecordLocalMp4 uses, so snapshots and
                // recordings share one folder per device.
                String filePath = IPCCameraUtils.recordPathSupportQ(devId);
                File file = new File(filePath);
                // The directory is created when missing; the mkdirs result is not checked, and the
                // SDK call goes ahead either way.
                if (!file.exists()) {
                    file.mkdirs();
                }
                doubleIpcBean.getCameraP2P().snapshot(filePath, reactContext, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "snapshot");
                        params.putBoolean("result", true);
                        params.putString("msg", "");
                        // The SDK's data text reaches JS only through the event's data field.
                        params.putString("data", data);
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resultMap.putString("result", "fail, " + errCode);
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "snapshot");
                        params.putBoolean("result", false);
                        params.putString("msg", "fail, " + errCode);
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }
                });
            } else {
                resultMap.putString("result", "fail, no permission");
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "snapshot");
                params.putBoolean("result", false);
                params.putString("msg", "fail, no permission");
                params.putString("data", "");
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "snapshot");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 开启对讲
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void startAudioTalk(String devId, Promise promise) {
        // Starts two-way audio on the P2P session once RECORD_AUDIO is granted. It does not touch
        // the bean's talking flag, which is used by the preview and playback switching instead.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            if (EasyPermissions.hasPermissions(reactContext, Manifest.permission.RECORD_AUDIO)) {
                doubleIpcBean.getCameraP2P().startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "startAudioTalk");
                        params.putBoolean("result", true);
                        params.putString("msg", "");
                        params.putString("data", data);
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resultMap.putString("result", "fail, " + errCode);
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "startAudioTalk");
                        params.putBoolean("result", false);
                        params.putString("msg", "fail, " + errCode);
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }
                });
            } else {
                resultMap.putString("result", "fail, no permission");
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startAudioTalk");
                params.putBoolean("result", false);
                params.putString("msg", "fail, no permission");
                params.putString("data", "");
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "startAudioTalk");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 开始回放
     *
     * @param devId 设备id
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @ReactMethod
    public void startPlayBack(String devId, int startTime, int endTime, int playback, Promise promise) {
        // Starts playback of a recorded range. The all-zero triple is refused; any other values go
        // on, for example (0, 0, 5) passes this check. A live preview is stopped first if
        // mainStream is set, then the helper below starts playback.
        final WritableMap resultMap = Arguments.createMap();

        // The all-zero check runs before the bean lookup, so it fails even for a device with no
        // session.
        if (startTime == 0 && endTime == 0 && playback == 0) {
            resultMap.putString("result", "fail, data is error");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "startPlayBack");
            params.putBoolean("result", false);
            params.putString("msg", "fail, data is error");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
            return;
        }

        HashMap<String, DoubleIpcBean> doubleIpcBeans = PlayViewManager.getInstance().getDoubleIpcBeans();
        DoubleIpcBean doubleIpcBean = doubleIpcBeans.get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            // Connects first when isConnecting() is false, the same rule retryStartPreview uses.
            if (!doubleIpcBean.getCameraP2P().isConnecting()) {
                IThingSmartCameraP2P cameraP2P = doubleIpcBean.getCameraP2P();
                cameraP2P.connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        LgUtil.logWarn("doubleIpc DoubleIpcModule reconnect onSuccess devId = " + devId);

                        // A live preview must be stopped before playback starts on the same
                        // session.
                        if (doubleIpcBean.isMainStream()) {
                            doubleIpcBean.getCameraP2P().stopPreview(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    doubleIpcBean.setMainStream(false);
                                    doubleIpcBean.setTalking(false);
                                    doubleIpcBeans.put(devId, doubleIpcBean);
                                    PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);

                                    startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    // A failed stopPreview does not abort; playback is still
                                    // attempted, and the flags keep their old values until
                                    // playback succeeds.
                                    startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                                }
                            });
                        } else {
                            startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        LgUtil.logWarn("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);

                        resultMap.putString("result", "startPlayBack fail, connect is fail");
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "startPlayBack");
                        params.putBoolean("result", false);
                        params.putString("msg", "fail, connect is fail");
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }
                });
            } else {
                // Same stop-preview-then-play decision as after a connect, on the current session.
                if (doubleIpcBean.isMainStream()) {
                    doubleIpcBean.getCameraP2P().stopPreview(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            doubleIpcBean.setMainStream(false);
                            doubleIpcBean.setTalking(false);
                            doubleIpcBeans.put(devId, doubleIpcBean);
                            PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);

                            startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                        }
                    });
                } else {
                    startPlayBack(devId, startTime, endTime, playback, promise, doubleIpcBean.getCameraP2P(), resultMap, doubleIpcBeans, doubleIpcBean);
                }
            }
        } else {
            // Posts a "startPlayBack" notice as well, so event listeners see the missing-session
            // failure.
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "startPlayBack");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 开始回放
     *
     * @param devId 设备id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param cameraP2P p2p连接
     */
    final void startPlayBack(final String devId, int startTime, int endTime, int playback, Promise promise, IThingSmartCameraP2P cameraP2P, final WritableMap resultMap, final HashMap<String, DoubleIpcBean> doubleIpcBeans, final DoubleIpcBean doubleIpcBean) {
        cameraP2P.startPlayBack(startTime, endTime, playback, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Marks the bean as playing back (mainStream false, talking true), which later
                // makes retryStartPreview stop playback before previewing.
                doubleIpcBean.setMainStream(false);
                doubleIpcBean.setTalking(true);
                doubleIpcBeans.put(devId, doubleIpcBean);
                PlayViewManager.getInstance().setDoubleIpcBeans(doubleIpcBeans);

                resultMap.putString("result", "startCallBack success");
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startPlayBack");
                params.putBoolean("result", true);
                params.putString("msg", "startCallBack success");
                // The start events carry the playback int back as data, while the finish events
                // carry the SDK's text or an empty string, so JS sees a different data type
                // depending on the stage.
                params.putInt("data", playback);
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                resultMap.putString("result", "startCallBack fail, " + errCode);
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startPlayBack");
                params.putBoolean("result", false);
                params.putString("msg", "startCallBack fail, " + errCode);
                params.putInt("data", playback);
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The finish callback writes the same "result" key, overwriting the start text in
                // the shared map.
                resultMap.putString("result", "finishCallBack success");
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startPlayBack");
                params.putBoolean("result", true);
                params.putString("msg", "finishCallBack success");
                params.putString("data", data);
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A finish failure posts an empty data string, not the playback int sent by the
                // start callbacks.
                resultMap.putString("result", "finishCallBack fail, " + errCode);
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startPlayBack");
                params.putBoolean("result", false);
                params.putString("msg", "finishCallBack fail, " + errCode);
                params.putString("data", "");
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }
        });
    }

    /**
     * 开始录制
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void startRecordLocalMp4(String devId, Promise promise) {
        // Starts recording an MP4 into the same per-device directory as snapshots, with the same
        // storage permission rule. On success the SDK's data text is kept per devId so
        // stopRecordLocalMp4 can delete that file later.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            if (EasyPermissions.hasPermissions(reactContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String filePath = IPCCameraUtils.recordPathSupportQ(devId);
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                doubleIpcBean.getCameraP2P().startRecordLocalMp4(filePath, reactContext, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // The map is created on the first successful recording.
                        if (recordLocalImagePathArray == null) {
                            recordLocalImagePathArray = new HashMap<>();
                        }
                        // A later recording for the same device replaces the stored path.
                        recordLocalImagePathArray.put(devId, data);

                        resultMap.putString("result", "success");
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "startRecordLocalMp4");
                        params.putBoolean("result", true);
                        params.putString("msg", "");
                        // The stored path is not passed to JS; both the promise and the event
                        // carry only the success state.
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resultMap.putString("result", "fail, " + errCode);
                        promise.resolve(resultMap);

                        WritableMap params = Arguments.createMap();
                        params.putString("devId", devId);
                        params.putString("method", "startRecordLocalMp4");
                        params.putBoolean("result", false);
                        params.putString("msg", "fail, " + errCode);
                        params.putString("data", "");
                        EventManager.getInstance().postDataChange("resultStateNotice", params);
                    }
                });
            } else {
                resultMap.putString("result", "fail, no permission");
                promise.resolve(resultMap);

                WritableMap params = Arguments.createMap();
                params.putString("devId", devId);
                params.putString("method", "startRecordLocalMp4");
                params.putBoolean("result", false);
                params.putString("msg", "fail, no permission");
                params.putString("data", "");
                EventManager.getInstance().postDataChange("resultStateNotice", params);
            }
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "startRecordLocalMp4");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 停止对讲
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void stopAudioTalk(String devId, Promise promise) {
        // Stops two-way audio; like startAudioTalk it leaves the bean flags unchanged.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopAudioTalk");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultMap.putString("result", "fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopAudioTalk");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "stopAudioTalk");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 停止回放
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void stopPlayBack(String devId, Promise promise) {
        // Stops playback but does not reset mainStream or talking, so the bean still reads as
        // playback until retryStartPreview or startPlayBack changes it.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopPlayBack");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // Shares the "startCallBack fail" promise text with pause and resume, while
                    // the event msg uses "fail, ".
                    resultMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopPlayBack");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "stopPlayBack");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }

    /**
     * 停止录制
     *
     * @param devId 设备id
     */
    @ReactMethod
    public void stopRecordLocalMp4(String devId, Promise promise) {
        // Stops the local recording. After success it reports first, then deletes two image files:
        // the .jpg beside the finished .mp4 and the path stored when recording started. For data
        // "/dir/clip.mp4" the file "/dir/clip.jpg" is deleted.
        WritableMap resultMap = Arguments.createMap();

        DoubleIpcBean doubleIpcBean = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (doubleIpcBean != null && doubleIpcBean.getCameraP2P() != null) {
            doubleIpcBean.getCameraP2P().stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resultMap.putString("result", "success");
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopRecordLocalMp4");
                    params.putBoolean("result", true);
                    params.putString("msg", "");
                    params.putString("data", data);
                    // The event goes out before the deletions, so JS learns of success even if a
                    // delete fails.
                    EventManager.getInstance().postDataChange("resultStateNotice", params);

                    // 删除录制时生成的照片
                    try {
                        // Only an .mp4 path leads to a delete; empty data or any other ending
                        // skips this step.
                        if (!TextUtils.isEmpty(data) && data.endsWith(".mp4")) {
                            File imageFile = new File(data.replace(".mp4", ".jpg"));
                            imageFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The map may still be null if no recording has started since the module
                        // was made.
                        if (recordLocalImagePathArray == null) {
                            recordLocalImagePathArray = new HashMap<>();
                        }
                        if (!TextUtils.isEmpty(recordLocalImagePathArray.get(devId))) {
                            File imageFile = new File(recordLocalImagePathArray.get(devId));
                            imageFile.delete();

                            // The entry is set to empty after deleting, so a second stop does not
                            // try to delete the same path again.
                            recordLocalImagePathArray.put(devId, "");
                        }
                    } catch (Exception e) {
                        // Each delete has its own try, so a failure in the first does not skip the
                        // second.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // On failure the stored start path is kept, so a later successful stop can
                    // still delete it.
                    resultMap.putString("result", "fail, " + errCode);
                    promise.resolve(resultMap);

                    WritableMap params = Arguments.createMap();
                    params.putString("devId", devId);
                    params.putString("method", "stopRecordLocalMp4");
                    params.putBoolean("result", false);
                    params.putString("msg", "fail, " + errCode);
                    params.putString("data", "");
                    EventManager.getInstance().postDataChange("resultStateNotice", params);
                }
            });
        } else {
            // With no session the stored path is left in place, and the same missing-session
            // notice as the other stream calls is posted.
            resultMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(resultMap);

            WritableMap params = Arguments.createMap();
            params.putString("devId", devId);
            params.putString("method", "stopRecordLocalMp4");
            params.putBoolean("result", false);
            params.putString("msg", "fail, playView or p2p is null");
            params.putString("data", "");
            EventManager.getInstance().postDataChange("resultStateNotice", params);
        }
    }
}
