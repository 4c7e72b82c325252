package com.solvivik.smart.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.device.activity.AddDeviceShareActivity;
import com.solvivik.smart.device.activity.MyReceiveShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device sharing through the device part's own screens and the SDK stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class DevicesPairingTest {

    private final ThingCloudStore store = ThingCloudStore.get();

    /** The open pairing screen finds a speaker at the address; the user taps it. Returns the speaker's GATT. */
    private static android.bluetooth.BluetoothGatt tapFoundSpeaker(String address) {
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        android.bluetooth.BluetoothDevice speaker = adapter.getRemoteDevice(address);
        shadowOf(speaker).setName("RockChip speaker");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(speaker, -40, new byte[0]);
        idle();
        RecyclerView found = (RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solvivik.module.connect.R.id.recyclerView);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        return shadowOf(speaker).getBluetoothGatts().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(String email, String password) {
        ThingHomeSdk.getUserInstance().loginWithEmail("1", email, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    @Before
    public void ownerWithADevice() {
        // What the app's Application does at its start.
        com.solvivik.smart.utils.ToastUtil.init(RuntimeEnvironment.getApplication());
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
        store.reset();
        store.register("1", "owner@example.com", "secret", true);
        store.register("1", "friend@example.com", "pw", true);
        signIn("owner@example.com", "secret");
        final HomeBean[] home = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("My home", 0, 0, "", null, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.isOnline = true;
        store.addDevice(home[0].getHomeId(), lamp);
    }

    private AddDeviceShareActivity shareLampWith(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceShareActivity.class).putExtra("device_id", "lamp1");
        AddDeviceShareActivity activity = Robolectric.buildActivity(AddDeviceShareActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(account);
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        idle();
        return activity;
    }

    @Test
    public void shareADeviceAndTheReceiverSeesTheSharer() {
        AddDeviceShareActivity activity = shareLampWith("friend@example.com");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, store.shares.size());
        assertEquals("[lamp1]", store.shares.get(0).devIds.toString());

        signIn("friend@example.com", "pw");
        MyReceiveShareActivity received = Robolectric.buildActivity(MyReceiveShareActivity.class).setup().get();
        idle();
        RecyclerView list = received.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // The shared lamp is in the receiver's own home, among the devices shared with them.
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", store.createHome("Flat", 0, 0, "", null).getHomeId());
        com.solvivik.smart.device.activity.DeviceManagerActivity devices =
                Robolectric.buildActivity(com.solvivik.smart.device.activity.DeviceManagerActivity.class).setup().get();
        idle();
        RecyclerView shared = devices.findViewById(R.id.rvNotSort);
        assertEquals(1, shared.getAdapter().getItemCount());
    }

    @Test
    public void multiScreenPlaysTheGroupsOnlineCameras() {
        long homeId = store.homeList().get(0).getHomeId();
        DeviceBean door = new DeviceBean();
        door.setDevId("cam1");
        door.setName("Door");
        DeviceBean yard = new DeviceBean();
        yard.setDevId("cam2");
        yard.setName("Yard");
        yard.isOnline = false;
        store.addDevice(homeId, door);
        store.addDevice(homeId, yard);
        final long[] groupId = new long[1];
        ThingHomeSdk.newHomeInstance(homeId).createGroup("ipc", "Cameras", java.util.Arrays.asList("cam1", "cam2"),
                new com.calverex.smart.home.sdk.callback.IThingResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        groupId[0] = id;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.example.module_multi_ipc.activity.MultiShowActivity.class)
                .putExtra("group_id", groupId[0]).putExtra("devId", "cam2");
        com.example.module_multi_ipc.activity.MultiShowActivity activity =
                Robolectric.buildActivity(com.example.module_multi_ipc.activity.MultiShowActivity.class, intent).setup().get();
        idle();
        assertEquals(2, activity.getPlayViews().size());
        assertEquals("cam2", activity.getPlayViews().get(0).getDeviceId());
        assertFalse(activity.getPlayViews().get(0).played);
        assertTrue(activity.getPlayViews().get(1).played);
        assertSessionsDrawIntoTheirViews(activity.getPlayViews());
    }

    /** Each play view holds the camera view, and its session was given that view's monitor to draw into. */
    private static void assertSessionsDrawIntoTheirViews(java.util.Collection<com.example.module_multi_ipc.view.PlayView> views) {
        for (com.example.module_multi_ipc.view.PlayView view : views) {
            android.view.ViewGroup camera = (com.calverex.smart.camera.middleware.widget.ThingCameraView) view.getChildAt(0);
            assertNotNull(camera.getChildAt(0));
            assertSame(camera.getChildAt(0), view.getP2p().getCameraView());
        }
    }

    @Test
    public void dualLensCameraOpensItsPanelOnTheMultiViewReactHost() {
        long homeId = store.homeList().get(0).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setName("Porch");
        camera.setDeviceCategory("smsxj");
        camera.setUi("cam_ui_1.0.2");
        store.addDevice(homeId, camera);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.solvivik.smart.tuya.utils.DeviceUtils.openDevice(home, "cam1");
        idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The panel reads the activity's display (API 30+), which only an activity context has.
        System.setProperty("robolectric.createActivityContexts", "true");
        com.example.module_multi_ipc.activity.DoubleIpcActivity activity;
        try {
            activity = Robolectric.buildActivity(com.example.module_multi_ipc.activity.DoubleIpcActivity.class, opened).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        idle();
        com.example.module_multi_ipc.fragment.DoubleIpcFragment panel = (com.example.module_multi_ipc.fragment.DoubleIpcFragment)
                activity.getSupportFragmentManager().findFragmentById(com.example.module_multi_ipc.R.id.double_ipc_panel);
        com.calverex.smart.reactnative.view.ThingReactRootView root = (com.calverex.smart.reactnative.view.ThingReactRootView) panel.getView();
        // The panel's JS app started with the camera's device info and UI, and its React context holds
        // the dual-lens module.
        assertEquals("cam1", root.getLaunchOptions().getBundle("devInfo").getString("devId"));
        assertEquals("cam_ui", root.getLaunchOptions().getString("uiId"));
        assertTrue(panel.getDelegate().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(com.example.module_multi_ipc.modules.DoubleIpcModule.class) != null);
        // Back goes through the panel, which hands it to the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dualLensPanelOfACameraTheHomeNoLongerHoldsIsNotStarted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.example.module_multi_ipc.activity.DoubleIpcActivity.class)
                .putExtra("devId", "gone").putExtra("basePage", 0);
        System.setProperty("robolectric.createActivityContexts", "true");
        com.example.module_multi_ipc.activity.DoubleIpcActivity activity;
        try {
            activity = Robolectric.buildActivity(com.example.module_multi_ipc.activity.DoubleIpcActivity.class, intent).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        idle();
        com.example.module_multi_ipc.fragment.DoubleIpcFragment panel = (com.example.module_multi_ipc.fragment.DoubleIpcFragment)
                activity.getSupportFragmentManager().findFragmentById(com.example.module_multi_ipc.R.id.double_ipc_panel);
        assertEquals(null, panel.getDelegate());
    }

    @Test
    public void sharingWithAnUnknownAccountKeepsTheScreenOpen() {
        AddDeviceShareActivity activity = shareLampWith("nobody@example.com");
        assertFalse(activity.isFinishing());
        assertTrue(store.shares.isEmpty());
    }

    @Test
    public void voicePanelMenuOpensNightMode() {
        com.solvivik.smart.device.activity.MofeiPanelActivity panel =
                Robolectric.buildActivity(com.solvivik.smart.device.activity.MofeiPanelActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) ((android.view.ViewGroup) panel.findViewById(R.id.listItem)).getChildAt(0);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        assertEquals(4, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(com.solvivik.smart.device.activity.NightModeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmingAWebSignInCodeAuthorisesItForTheCurrentHome() {
        long homeId = store.homeList().get(0).getHomeId();
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", homeId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.solvivik.module.connect.scane.ScanExpireActivity.class)
                .putExtra("CountryRegion", "AY").putExtra(com.solvivik.smart.common.Constant.scanToken, "web-token-1");
        com.solvivik.module.connect.scane.ScanExpireActivity activity =
                Robolectric.buildActivity(com.solvivik.module.connect.scane.ScanExpireActivity.class, intent).setup().get();
        activity.findViewById(com.solvivik.module.connect.R.id.tv_confirm).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Long.valueOf(homeId), store.qrAuthorizations.get("web-token-1"));
    }

    @Test
    public void deviceManagerListsTheHomesDevices() {
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", store.homeList().get(0).getHomeId());
        com.solvivik.smart.device.activity.DeviceManagerActivity activity =
                Robolectric.buildActivity(com.solvivik.smart.device.activity.DeviceManagerActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void wifiPasswordIsStoredForTheCurrentNetworkBeforeTheConnectTips() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        com.solvivik.module.connect.activity.InputConnectPasswordActivity activity =
                Robolectric.buildActivity(com.solvivik.module.connect.activity.InputConnectPasswordActivity.class).setup().get();
        ((com.solvivik.smart.view.CustomEditText) activity.findViewById(com.solvivik.module.connect.R.id.etPwd)).setText("s3cret");
        activity.findViewById(com.solvivik.module.connect.R.id.btn).performClick();
        assertEquals("s3cret", com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().get("HomeNet", ""));
        assertEquals(com.solvivik.module.connect.activity.ConnectTipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private long camerasGroup() {
        long homeId = store.homeList().get(0).getHomeId();
        DeviceBean door = new DeviceBean();
        door.setDevId("cam1");
        door.setName("Door");
        door.isOnline = true;
        store.addDevice(homeId, door);
        final long[] groupId = new long[1];
        ThingHomeSdk.newHomeInstance(homeId).createGroup("ipc", "Cameras", java.util.Collections.singletonList("cam1"),
                new com.calverex.smart.home.sdk.callback.IThingResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        groupId[0] = id;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
        idle();
        return groupId[0];
    }

    /** The React host's package, as its host registers it, with the screen of the group in front. */
    private static java.util.Map<String, Object> reactModules(com.facebook.react.bridge.ReactApplicationContext context, long groupId) {
        Intent intent = new Intent().putExtra("group_id", groupId);
        Activity screen = Robolectric.buildActivity(Activity.class, intent).setup().get();
        java.util.Map<String, Object> modules = new java.util.HashMap<>();
        for (com.facebook.react.bridge.NativeModule module : new com.example.module_multi_ipc.reactpackage.DevicePackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
        for (Object manager : new com.example.module_multi_ipc.reactpackage.DevicePackage().createViewManagers(context)) {
            modules.put(((com.facebook.react.bridge.NativeModule) manager).getName(), manager);
        }
        context.onHostResume(screen);
        return modules;
    }

    private static final class JsPromise implements com.facebook.react.bridge.Promise {
        Object value;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            throw new AssertionError(message);
        }
    }

    @Test
    public void multiViewReactModulesAnswerFromTheScreensGroupAndForwardEventsToJs() {
        long groupId = camerasGroup();
        com.facebook.react.bridge.ReactApplicationContext context = new com.facebook.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        java.util.Map<String, Object> modules = reactModules(context, groupId);
        assertTrue(modules.containsKey("CameraViewModule"));

        JsPromise name = new JsPromise();
        ((com.example.module_multi_ipc.modules.DeviceModule) modules.get("DeviceModule")).getGroupName(name);
        assertEquals("Cameras", ((com.facebook.react.bridge.ReadableMap) name.value).getString("groupName"));
        JsPromise devices = new JsPromise();
        ((com.example.module_multi_ipc.modules.DeviceModule) modules.get("DeviceModule")).getDeviceInfo(devices);
        com.alibaba.fastjson.JSONArray info = com.alibaba.fastjson.JSON.parseArray((String) devices.value);
        assertEquals(1, info.size());
        assertEquals("Door", info.getJSONObject(0).getString("name"));
        assertEquals(Boolean.TRUE, info.getJSONObject(0).getBoolean("isOnline"));

        // Events of the native side reach JS through the event module, which listens once the host resumed.
        com.facebook.react.bridge.WritableMap change = com.facebook.react.bridge.Arguments.createMap();
        change.putString("devId", "cam1");
        com.example.module_multi_ipc.manager.EventManager.getInstance().postDataChange("deviceInfoStateChange", change);
        idle();
        Object[] call = context.getJSCalls().get(context.getJSCalls().size() - 1);
        assertEquals("emit", call[1]);
        assertEquals("deviceInfoStateChange", ((Object[]) call[2])[0]);
    }

    @Test
    public void dualLensModuleKeepsPresetPointsOnTheCamera() {
        long groupId = camerasGroup();
        com.calverex.smart.android.camera.sdk.StandInCamera.of("cam1");
        com.facebook.react.bridge.ReactApplicationContext context = new com.facebook.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        com.example.module_multi_ipc.modules.DoubleIpcModule module =
                (com.example.module_multi_ipc.modules.DoubleIpcModule) reactModules(context, groupId).get("DoubleIpcModule");

        JsPromise added = new JsPromise();
        module.addCollectionPoint("cam1", "Gate", added);
        idle();
        assertEquals("success", ((com.facebook.react.bridge.ReadableMap) added.value).getString("result"));
        JsPromise list = new JsPromise();
        module.requestCollectionPointList("cam1", list);
        idle();
        com.facebook.react.bridge.ReadableArray points = ((com.facebook.react.bridge.ReadableMap) list.value).getArray("result");
        assertEquals(1, points.size());
        assertEquals("Gate", points.getMap(0).getString("name"));

        // Deleting needs the points' fields; an empty array fails without reaching the camera.
        JsPromise none = new JsPromise();
        module.deleteCollectionPoints("cam1", com.facebook.react.bridge.Arguments.createArray(), none);
        assertEquals("fail deleteCollectionPoints, pointBean is null", ((com.facebook.react.bridge.ReadableMap) none.value).getString("result"));
        com.facebook.react.bridge.WritableArray gate = com.facebook.react.bridge.Arguments.createArray();
        gate.pushMap((com.facebook.react.bridge.ReadableMap) points.getMap(0));
        JsPromise deleted = new JsPromise();
        module.deleteCollectionPoints("cam1", gate, deleted);
        idle();
        assertEquals("success", ((com.facebook.react.bridge.ReadableMap) deleted.value).getString("result"));
    }

    @Test
    public void dualLensModuleReadsADataPointOfTheTypeThePanelNames() throws Exception {
        long groupId = camerasGroup();
        com.calverex.smart.android.camera.sdk.StandInCamera.of("cam1").report("ptz_stop", true);
        com.facebook.react.bridge.ReactApplicationContext context = new com.facebook.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        Object module = reactModules(context, groupId).get("DoubleIpcModule");

        // The bridge finds the method by name and hands it the JS values: strings and the promise.
        JsPromise read = new JsPromise();
        for (java.lang.reflect.Method method : module.getClass().getMethods()) {
            if (method.getName().equals("getCurrentValue")) {
                method.invoke(module, "cam1", "ptz_stop", "Boolean", read);
            }
        }
        assertTrue(((com.facebook.react.bridge.ReadableMap) read.value).getBoolean("result"));
    }

    /** The texts shown in the view and below it. */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A dual-lens camera with two lenses, opened from its device tile as the main screen opens it. */
    private com.example.module_multi_ipc.activity.DoubleIpcActivity openDualLensScreen() {
        long homeId = store.homeList().get(0).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setName("Porch");
        camera.setDeviceCategory("smsxj");
        camera.setUi("cam_ui_1.0.2");
        camera.isOnline = true;
        store.addDevice(homeId, camera);
        for (String lens : new String[]{"lens1", "lens2"}) {
            DeviceBean child = new DeviceBean();
            child.setDevId(lens);
            child.setDeviceCategory("sp");
            child.parentId = "cam1";
            child.isOnline = true;
            store.addDevice(homeId, child);
        }
        // What the main screen keeps of each dual-lens camera: its lenses.
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("smsxj", "{\"cam1\":[{\"devId\":\"lens1\"},{\"devId\":\"lens2\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.solvivik.smart.tuya.utils.DeviceUtils.openDevice(home, "cam1");
        idle();
        System.setProperty("robolectric.createActivityContexts", "true");
        com.example.module_multi_ipc.activity.DoubleIpcActivity activity;
        try {
            activity = Robolectric.buildActivity(com.example.module_multi_ipc.activity.DoubleIpcActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        idle();
        return activity;
    }

    /** The React context of the screen's panel, whose modules its JS calls. */
    private static com.facebook.react.bridge.ReactContext panelContext(com.example.module_multi_ipc.activity.DoubleIpcActivity activity) {
        com.example.module_multi_ipc.fragment.DoubleIpcFragment panel = (com.example.module_multi_ipc.fragment.DoubleIpcFragment)
                activity.getSupportFragmentManager().findFragmentById(com.example.module_multi_ipc.R.id.double_ipc_panel);
        return panel.getDelegate().getReactInstanceManager().getCurrentReactContext();
    }

    @Test
    public void dualLensScreenPlaysBothLensesWhichItsPanelDrivesAndCloses() {
        com.example.module_multi_ipc.activity.DoubleIpcActivity activity = openDualLensScreen();
        assertEquals("lens1", activity.getPlayView().getDeviceId());
        assertTrue(activity.getPlayView().played);
        java.util.Map<String, com.example.module_multi_ipc.view.PlayView> lenses =
                com.example.module_multi_ipc.manager.PlayViewManager.getInstance().getPlayViews();
        assertSessionsDrawIntoTheirViews(java.util.Arrays.asList(lenses.get("lens1"), lenses.get("lens2")));

        com.facebook.react.bridge.ReactContext context = panelContext(activity);
        JsPromise clarity = new JsPromise();
        context.getNativeModule(com.example.module_multi_ipc.modules.DoubleIpcModule.class).getVideoClarity("lens2", clarity);
        idle();
        assertEquals("success", ((com.facebook.react.bridge.ReadableMap) clarity.value).getString("result"));
        // The panel's JS leaves through the screen that hosts it.
        context.getNativeModule(com.example.module_multi_ipc.modules.CommonModule.class).popNative();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dualLensPanelSavesTwoSnapshotsAndARecordingWhichItsAlbumListsUnderTheLensNames() {
        com.example.module_multi_ipc.activity.DoubleIpcActivity activity = openDualLensScreen();
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.facebook.react.bridge.ReactContext context = panelContext(activity);
        com.example.module_multi_ipc.modules.DoubleIpcModule module = context.getNativeModule(com.example.module_multi_ipc.modules.DoubleIpcModule.class);
        int before = context.getJSCalls().size();
        for (String lens : new String[]{"lens1", "lens2"}) {
            JsPromise shot = new JsPromise();
            module.snapshot(lens, shot);
            idle();
            assertEquals("success", ((com.facebook.react.bridge.ReadableMap) shot.value).getString("result"));
        }
        JsPromise record = new JsPromise();
        module.startRecordLocalMp4("lens1", record);
        idle();
        module.stopRecordLocalMp4("lens1", record);
        idle();
        assertEquals("success", ((com.facebook.react.bridge.ReadableMap) record.value).getString("result"));
        // What the panel's JS is told of each call: success, with the saved file's path.
        java.util.List<String> saved = new java.util.ArrayList<>();
        for (Object[] call : context.getJSCalls().subList(before, context.getJSCalls().size())) {
            com.facebook.react.bridge.ReadableMap notice = (com.facebook.react.bridge.ReadableMap) ((Object[]) call[2])[1];
            assertTrue(notice.getString("method"), notice.getBoolean("result"));
            saved.add(notice.getString("data"));
        }
        // The picture and the video stay in lens1's album folder; the recording's start picture is gone.
        java.io.File folder = new java.io.File(com.calverex.smart.camera.utils.IPCCameraUtils.recordPathSupportQ("lens1"));
        java.util.Set<String> files = new java.util.HashSet<>();
        for (java.io.File file : folder.listFiles()) {
            files.add(file.getAbsolutePath());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(saved.get(0), saved.get(3))), files);
        assertTrue(saved.get(3).endsWith(".mp4"));

        // The panel's album lists the three files, each under its lens's name.
        module.gotoAlbum("cam1");
        idle();
        Activity album = Robolectric.buildActivity(com.calverex.smart.album.standin.AlbumActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        java.util.List<String> shown = texts(album.getWindow().getDecorView());
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        for (int i = 1; i + 1 < shown.size(); i += 2) {
            rows.put(shown.get(i), shown.get(i + 1).split(" · ")[1]);
        }
        java.util.Map<String, String> expected = new java.util.HashMap<>();
        expected.put(new java.io.File(saved.get(0)).getName(), "lens1");
        expected.put(new java.io.File(saved.get(1)).getName(), "lens2");
        expected.put(new java.io.File(saved.get(3)).getName(), "lens1");
        assertEquals(expected, rows);
    }

    @Test
    public void multiScreenHostsTheGroupsPanelWhoseControlsReachThePlayingCameras() {
        long groupId = camerasGroup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.example.module_multi_ipc.activity.MultiShowActivity.class)
                .putExtra("group_id", groupId).putExtra("devId", "cam1");
        com.example.module_multi_ipc.activity.MultiShowActivity activity =
                Robolectric.buildActivity(com.example.module_multi_ipc.activity.MultiShowActivity.class, intent).setup().get();
        idle();
        com.facebook.react.bridge.ReactApplicationContext context =
                (com.facebook.react.bridge.ReactApplicationContext) activity.getReactInstanceManager().getCurrentReactContext();
        JsPromise name = new JsPromise();
        context.getNativeModule(com.example.module_multi_ipc.modules.DeviceModule.class).getGroupName(name);
        assertEquals("Cameras", ((com.facebook.react.bridge.ReadableMap) name.value).getString("groupName"));

        // The panel's camera view asks to talk on the camera the screen plays: the playing session answers.
        com.example.module_multi_ipc.view.PlayView door = activity.getPlayViews().get(0);
        com.example.module_multi_ipc.viewmanager.CameraViewModule views = (com.example.module_multi_ipc.viewmanager.CameraViewModule)
                new com.example.module_multi_ipc.reactpackage.DevicePackage().createViewManagers(context).get(0);
        com.facebook.react.bridge.WritableMap talk = com.facebook.react.bridge.Arguments.createMap();
        talk.putString("deviceId", "cam1");
        talk.putString("action", "talk");
        views.control(door, talk);
        idle();
        assertTrue(door.getP2p().isTalking());

        context.getNativeModule(com.example.module_multi_ipc.modules.CommonModule.class).popNative();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothPairingTurnsTheSpeakersNotificationsOnAndSendsItTheWifi() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("HomeNet", "s3cret");
        com.solvivik.module.connect.activity.ConnectingActivity activity =
                Robolectric.buildActivity(com.solvivik.module.connect.activity.ConnectingActivity.class).setup().get();
        android.bluetooth.BluetoothGatt gatt = tapFoundSpeaker("11:22:33:44:55:66");
        android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(
                com.solvivik.smart.common.Constants.deviceInfoServiceUuid, android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY);
        android.bluetooth.BluetoothGattCharacteristic setup = new android.bluetooth.BluetoothGattCharacteristic(com.solvivik.smart.common.Constants.customServiceUuid,
                android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE | android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE);
        android.bluetooth.BluetoothGattDescriptor notifications = new android.bluetooth.BluetoothGattDescriptor(
                com.solvivik.smart.common.Constants.clientConfigDescriptorUuid, android.bluetooth.BluetoothGattDescriptor.PERMISSION_WRITE);
        setup.addDescriptor(notifications);
        service.addCharacteristic(setup);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("11:22:33:44:55:66");

        // The notification switch ends on (the enable write after the disable one), and the Wi-Fi setup goes last.
        org.junit.Assert.assertArrayEquals(android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notifications.getValue());
        byte[] sent = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(1, sent[0]);
        assertEquals("HomeNet", new String(sent, 13, 7));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dualLensModuleTellsThePanelWhenTheCamerasPtzChanges() {
        long groupId = camerasGroup();
        com.calverex.smart.android.camera.sdk.StandInCamera camera = com.calverex.smart.android.camera.sdk.StandInCamera.of("cam1");
        camera.report("ptz_control", "0");
        com.facebook.react.bridge.ReactApplicationContext context = new com.facebook.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        com.example.module_multi_ipc.modules.DoubleIpcModule module =
                (com.example.module_multi_ipc.modules.DoubleIpcModule) reactModules(context, groupId).get("DoubleIpcModule");
        module.registerDevListener("cam1");
        idle();
        int before = context.getJSCalls().size();

        camera.publishDps("ptz_control", "2", null);
        idle();
        boolean told = false;
        for (Object[] call : context.getJSCalls().subList(before, context.getJSCalls().size())) {
            Object[] args = (Object[]) call[2];
            told |= "deviceInfoStateChange".equals(args[0])
                    && ((com.facebook.react.bridge.ReadableMap) args[1]).hasKey("onDevInfoUpdate");
        }
        assertTrue(told);
    }

    @Test
    public void wifiPasswordScreenKeepsTheNoWifiTipHiddenWhenTheConnectedNetworkChanges() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        com.solvivik.module.connect.activity.InputConnectPasswordActivity activity =
                Robolectric.buildActivity(com.solvivik.module.connect.activity.InputConnectPasswordActivity.class).setup().get();

        // The phone's network state broadcast (no Wi-Fi state in it) while the Wi-Fi is on and connected.
        activity.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle();
        assertEquals(android.view.View.GONE, activity.findViewById(com.solvivik.module.connect.R.id.tvErrorTip).getVisibility());
    }

    @Test
    public void bluetoothPairingWithASpeakerWithoutTheSetupCharacteristicKeepsTheScreenOpen() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        com.solvivik.module.connect.activity.ConnectingActivity activity =
                Robolectric.buildActivity(com.solvivik.module.connect.activity.ConnectingActivity.class).setup().get();
        android.bluetooth.BluetoothGatt gatt = tapFoundSpeaker("66:55:44:33:22:11");
        shadowOf(gatt).notifyConnection("66:55:44:33:22:11");
        idle();
        assertEquals(null, shadowOf(gatt).getLatestWrittenBytes());
        assertFalse(activity.isFinishing());
    }
}
