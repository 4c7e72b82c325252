package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidlmapmanager.DiffLayerMapView;
import com.calverex.smart.plugin.tunidlmapmanager.bean.CallOutStyleBean;
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean;
import com.calverex.smart.plugin.tunidlmapmanager.impl.DefaultMarkerInfoWindow;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager;
import com.calverex.smart.statapi.LocalStatService;
import com.calverex.smart.statapi.StatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Native plugins of the mini-app runtime, called by module and method name as a container calls them. */
@RunWith(RobolectricTestRunner.class)
public class NativePluginsTest {

    private TUNIContext ctx;

    /** The reply of one call: the JSON that reached the success or the failure callback. */
    private static class Reply {
        String success;
        String failure;

        JSONObject json() {
            return JSON.parseObject(success != null ? success : failure);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        ThingHomeSdk.init(app);
        ThingCloudStore.get().reset();
        ctx = new TUNIContext(app, TUNIChannelType.MiniAppWeb);
    }

    private Reply call(String module, String method, String params) {
        Reply reply = new Reply();
        TUNIApiManager.call(ctx, module, method, params, s -> reply.success = s, s -> reply.failure = s);
        ShadowLooper.idleMainLooper();
        return reply;
    }

    /** The params as a mini app sends them: a plain JSON object. */
    private static String json(String fields) {
        return "{" + fields + "}";
    }

    @Test
    public void transformLocationShiftsWgs84IntoGcj02AndKeepsWgs84() {
        Reply gcj = call("TUNILocationManager", "transformLocation",
                json("\"latitude\":39.9,\"longitude\":116.4,\"type\":\"gcj02\""));
        assertNull(gcj.failure);
        JSONObject data = gcj.json().getJSONObject("data");
        assertEquals(0, gcj.json().getIntValue("errorCode"));
        assertEquals(39.90140, data.getDoubleValue("latitude"), 1e-4);
        assertEquals(116.40624, data.getDoubleValue("longitude"), 1e-4);

        Reply wgs = call("TUNILocationManager", "transformLocation",
                json("\"latitude\":39.9,\"longitude\":116.4,\"type\":\"wgs84\""));
        assertEquals(39.9, wgs.json().getJSONObject("data").getDoubleValue("latitude"), 0);

        // outside China there is no offset; an unknown type is a parameter error
        Reply paris = call("TUNILocationManager", "transformLocation",
                json("\"latitude\":48.85,\"longitude\":2.35,\"type\":\"gcj02\""));
        assertEquals(2.35, paris.json().getJSONObject("data").getDoubleValue("longitude"), 0);
        Reply bad = call("TUNILocationManager", "transformLocation",
                json("\"latitude\":1,\"longitude\":2,\"type\":\"bd09\""));
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, bad.json().getIntValue("errorCode"));
        assertNull(bad.success);
    }

    @Test
    public void openMapAppLocationAnswersOnceTheMapIsOpened() {
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ctx = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        Reply reply = call("TUNILocationManager", "openMapAppLocation",
                json("\"mapType\":\"Google\",\"latitude\":30.1,\"longitude\":120.2,\"name\":\"Home\""));
        assertEquals("google.streetview:cbll=30.1,120.2", shadowOf(page).getNextStartedActivity().getDataString());
        assertNull(reply.failure);
        assertNotNull(reply.success);
    }

    @Test
    public void runtimeReportsUnknownModulesMethodsAndParams() {
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.code, call("TUNINoSuchManager", "x", null).json().getIntValue("errorCode"));
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.code, call("", "x", null).json().getIntValue("errorCode"));
        assertEquals(TUNIPluginError.UNDEFINED_METHOD.code, call("TUNILocationManager", "noSuchMethod", null).json().getIntValue("errorCode"));
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code,
                call("TUNILocationManager", "transformLocation", "not json").json().getIntValue("errorCode"));
        assertNull(TUNIApiManager.callSync(ctx, "TUNINoSuchManager", "x", null));
    }

    @Test
    public void geofencesRegisterUpdateUnregisterUpToTheLimit() throws Exception {
        assertNotNull(call("TUNIGeofenceManager", "registerGeofence", json("\"geofenceId\":\"home\",\"latitude\":30.1,\"longitude\":120.2,\"radius\":200")).success);
        // no radius: refused
        assertEquals(TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE.code,
                call("TUNIGeofenceManager", "registerGeofence", json("\"geofenceId\":\"x\"")).json().getIntValue("errorCode"));

        // update: unregister "home", register "work"; then again, which fails on "home" and rolls the
        // batch back: "work" unregistered, "home" registered
        String update = json(
                "\"unregisterGeoFence\":[{\"geofenceId\":\"home\",\"radius\":200}],\"registerGeoFence\":[{\"geofenceId\":\"work\",\"radius\":50}]");
        assertTrue(awaitUpdate(update));
        assertFalse(awaitUpdate(update));
        assertEquals(TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE.code,
                call("TUNIGeofenceManager", "unregisterGeofence", json("\"geofenceId\":\"work\"")).json().getIntValue("errorCode"));
        assertNotNull(call("TUNIGeofenceManager", "unregisterGeofence", json("\"geofenceId\":\"home\"")).success);

        assertFalse(call("TUNIGeofenceManager", "isGeofenceReachLimit", null).json().getJSONObject("data").getBooleanValue("reachLimit"));
        for (int i = 0; i < GeoFenceOperateManager.GEOFENCE_LIMIT; i++) {
            call("TUNIGeofenceManager", "registerGeofence", json("\"geofenceId\":\"f" + i + "\",\"radius\":10"));
        }
        assertTrue(call("TUNIGeofenceManager", "isGeofenceReachLimit", null).json().getJSONObject("data").getBooleanValue("reachLimit"));
        assertNotNull(call("TUNIGeofenceManager", "registerGeofence", json("\"geofenceId\":\"f0\",\"radius\":20")).success);
        assertNotNull(call("TUNIGeofenceManager", "registerGeofence", json("\"geofenceId\":\"one-more\",\"radius\":20")).failure);
        // the fences are kept by the process: take them away for the tests that follow
        for (int i = 0; i < GeoFenceOperateManager.GEOFENCE_LIMIT; i++) {
            call("TUNIGeofenceManager", "unregisterGeofence", json("\"geofenceId\":\"f" + i + "\""));
        }
    }

    private boolean awaitUpdate(String update) throws InterruptedException {
        return await(call("TUNIGeofenceManager", "updateGeofence", update)).json().getJSONObject("data").getBooleanValue("success");
    }

    /** Waits for a reply that a plugin sends from a worker thread. */
    private static Reply await(Reply reply) throws InterruptedException {
        for (int i = 0; i < 200 && reply.success == null && reply.failure == null; i++) {
            Thread.sleep(10);
        }
        return reply;
    }

    @Test
    public void aiAssistantSendsIntoTheHistoryOnceCreated() throws Exception {
        String send = json("\"type\":\"TEXT\",\"block\":\"turn on the lamp\",\"options\":\"{}\"");
        // before createAIAssistant the channel is closed: stored, code -2001
        assertEquals("-2001", await(call("TUNIAIAssistantManager", "sendAIAssistant", send)).json().getJSONObject("data").getString("code"));
        assertNotNull(call("TUNIAIAssistantManager", "createAIAssistant", null).success);
        JSONObject sent = await(call("TUNIAIAssistantManager", "sendAIAssistant", send)).json().getJSONObject("data");
        assertEquals("200", sent.getString("code"));

        JSONObject single = call("TUNIAIAssistantManager", "getSingleAIAssistant",
                json("\"primaryId\":" + sent.getIntValue("primaryId"))).json().getJSONObject("data");
        assertEquals(sent.getString("requestId"), single.getString("requestId"));
        assertEquals("TEXT_FINISH", single.getString("type"));
        assertEquals(200, single.getIntValue("code"));

        String history = json("\"pageSize\":10");
        assertEquals(2, JSON.parseArray(await(call("TUNIAIAssistantManager", "getAIAssistantHistory", history)).json()
                .getJSONObject("data").getString("data")).size());
        assertNotNull(await(call("TUNIAIAssistantManager", "deleteAIAssistant",
                json("\"primaryId\":" + sent.getIntValue("primaryId")))).success);
        assertEquals(1, JSON.parseArray(await(call("TUNIAIAssistantManager", "getAIAssistantHistory", history)).json()
                .getJSONObject("data").getString("data")).size());

        // an unknown row cannot be updated; the error reaches the failure callback
        assertNotNull(await(call("TUNIAIAssistantManager", "updateAIAssistantInfo",
                json("\"primaryId\":99999,\"data\":\"x\""))).failure);

        assertNotNull(call("TUNIAIAssistantManager", "getSpeechDisplayType", null).failure);
        call("TUNIAIAssistantManager", "enableAIAssistant", null);
        assertEquals("AI_ASSISTANT", call("TUNIAIAssistantManager", "getSpeechDisplayType", null).json().getJSONObject("data").getString("type"));
    }

    @Test
    public void accelerometerForwardsReadingsOnlyWhileOnAndStarted() {
        assertEquals(TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR.code,
                call("TUNIAccelerometerManager", "stopAccelerometer", null).json().getIntValue("errorCode"));
        SensorManager sensorManager = (SensorManager) ctx.getContext().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(sensor);
        List<TUNIEvent> events = new ArrayList<>();
        ThingLiveBus.with(TUNIEventBus.channelName(ctx), TUNIEvent.class).observeForever(events::add);

        assertNotNull(call("TUNIAccelerometerManager", "startAccelerometer",
                json("\"interval\":\"game\"")).success);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{1f, 2f, 9.8f}).build();
        shadow.sendSensorEventToListeners(event);
        assertTrue(events.isEmpty());

        call("TUNIAccelerometerManager", "onAccelerometerChange", null);
        shadow.sendSensorEventToListeners(event);
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEquals("TUNIAccelerometerManager.accelerometerChange", events.get(0).eventName);
        assertEquals(9.8, JSON.parseObject(JSON.toJSONString(events.get(0).data)).getDoubleValue("z"), 1e-5);

        assertNotNull(call("TUNIAccelerometerManager", "stopAccelerometer", null).success);
        shadow.sendSensorEventToListeners(event);
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
    }

    private static void addDevice(String devId) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName("Door " + devId);
        ThingCloudStore.get().addDevice(0, device);
    }

    @Test
    public void theFirmwareUpgradeStatusIsCheckedAndOpeningTheUpgradeOpensTheDevicesUpgradePage() {
        addDevice("lock1");
        String check = json("\"deviceId\":\"lock1\"");
        assertEquals(0, call("TUNIOTAManager", "checkOTAUpgradeStatus", check).json().getJSONObject("data").getIntValue("status"));
        ThingCloudStore.get().upgradeStatus.put("lock1", 1);
        assertEquals(1, call("TUNIOTAManager", "checkOTAUpgradeStatus", check).json().getJSONObject("data").getIntValue("status"));
        assertNotNull(call("TUNIOTAManager", "openOTAUpgrade", json("\"deviceId\":\"lock1\"")).success);
        android.content.Intent page = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity", page.getComponent().getClassName());
        assertEquals("lock1", page.getStringExtra("devId"));
        // an unknown device cannot upgrade: status 0; no id is an error
        assertEquals(0, call("TUNIOTAManager", "checkOTAUpgradeStatus",
                json("\"deviceId\":\"nope\"")).json().getJSONObject("data").getIntValue("status"));
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, call("TUNIOTAManager", "openOTAUpgrade",
                json("")).json().getIntValue("errorCode"));
    }

    @Test
    public void callReachesADeviceOnceAndThenIsOn() {
        addDevice("bell1");
        assertTrue(call("TUNICallManager", "canLaunchCall", null).json().getJSONObject("data").getBooleanValue("result"));
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.code, call("TUNICallManager", "isCalling", null).json().getIntValue("errorCode"));
        assertNotNull(call("TUNICallManager", "launchCall", json("\"targetId\":\"nobody\",\"timeout\":30")).failure);
        assertNotNull(call("TUNICallManager", "launchCall", json("\"targetId\":\"bell1\",\"timeout\":30")).success);
        assertTrue(call("TUNICallManager", "isCalling", null).json().getJSONObject("data").getBooleanValue("result"));
        assertNotNull(call("TUNICallManager", "canLaunchCall", null).failure);
    }

    @Test
    public void beaconFenceReportsALeaveAfterFourWeakReadings() {
        addDevice("tag1");
        List<String> leaves = new ArrayList<>();
        BeaconFenceManager manager = new BeaconFenceManager((devId, msg) -> leaves.add(devId + ": " + msg));
        manager.registerBeaconFenceEvent("tag1");
        IThingBlueServicePlugin.LocalBeaconFilterManager beacons = IThingBlueServicePlugin.LocalBeaconFilterManager.INSTANCE;
        for (int rssi : new int[]{-60, -80, -80, -80}) {
            beacons.receive(new ScanDeviceResult(rssi));
        }
        assertTrue(leaves.isEmpty());
        beacons.receive(new ScanDeviceResult(-80));
        assertEquals("[tag1: You have left Door tag1]", leaves.toString());

        // a reading between the thresholds keeps the count; with notify off no leave is told
        manager.setIsOpenNotify("tag1", false);
        for (int rssi : new int[]{-80, -70, -80, -80, -80}) {
            beacons.receive(new ScanDeviceResult(rssi));
        }
        assertEquals(1, leaves.size());
    }

    @Test
    public void miniProgramOpensOnlyUrlsThatAnInstalledAppTakes() {
        String url = json("\"url\":\"geo:30.1,120.2\"");
        assertFalse(call("TUNIMiniProgramManager", "canOpenURL", url).json().getJSONObject("data").getBooleanValue("isCanOpen"));
        assertEquals(TUNIPluginError.MINIAPP_OPEN_THIRD_APP_URL_FAIL.code, call("TUNIMiniProgramManager", "openURL", url).json().getIntValue("errorCode"));

        android.content.Intent maps = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("geo:30.1,120.2"));
        maps.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.maps";
        info.activityInfo.name = "com.example.maps.MapActivity";
        shadowOf(ctx.getContext().getPackageManager()).addResolveInfoForIntent(maps, info);
        assertTrue(call("TUNIMiniProgramManager", "canOpenURL", url).json().getJSONObject("data").getBooleanValue("isCanOpen"));
        assertNotNull(call("TUNIMiniProgramManager", "openURL", url).success);
        assertEquals("geo:30.1,120.2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // no page that takes an orientation: refused
        assertEquals(TUNIPluginError.MINIAPP_ORIENTATION_NOT_SUPPORT.code, call("TUNIMiniProgramManager", "setPageOrientation",
                json("\"pageOrientation\":\"landscape\"")).json().getIntValue("errorCode"));
    }

    /** A page whose navigation bar takes the plugin's calls, as the mini-app page does. */
    public static class BarPage extends android.app.Activity implements NavigationBarProtocol {
        String title;
        String background;
        Double duration;

        @Override public void hideHomeButton(VoidCallBack callBack) { callBack.success(); }
        @Override public void showNavigationBarLoading(VoidCallBack callBack) { callBack.success(); }
        @Override public void hideNavigationBarLoading(VoidCallBack callBack) { callBack.fail(); }
        @Override public void setNavigationBarTitle(String title, VoidCallBack callBack) { this.title = title; callBack.success(); }
        @Override public void setNavigationBarColor(String front, String background, AnimPropObject animation, VoidCallBack callBack) {
            this.background = background;
            this.duration = animation.duration;
            callBack.success();
        }
    }

    @Test
    public void navigationBarCallsReachThePageOnTheMainThread() {
        BarPage page = org.robolectric.Robolectric.buildActivity(BarPage.class).setup().get();
        ctx = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        Reply title = call("TUNINavigationBarManager", "setNavigationBarTitle",
                json("\"title\":\"Kitchen\""));
        assertEquals("Kitchen", page.title);
        assertEquals(0, title.json().getIntValue("errorCode"));
        call("TUNINavigationBarManager", "setNavigationBarColor", json(
                "\"backgroundColor\":\"#112233\",\"animation\":{\"timingFunc\":\"easeIn\"}"));
        assertEquals("#112233", page.background);
        assertEquals(100.0, page.duration, 0);
        assertEquals("fail", call("TUNINavigationBarManager", "hideNavigationBarLoading", null).json().getString("errorMsg"));
    }

    @Test
    public void pluginCallsAreReportedToStatistics() {
        call("TUNIGeofenceManager", "isGeofenceReachLimit", null);
        LocalStatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        boolean found = false;
        for (LocalStatService.Event event : stat.getEvents()) {
            JSONObject params = JSON.parseObject(event.paramsJson);
            found |= "TUNIGeofenceManager".equals(params.getString("module"))
                    && "isGeofenceReachLimit".equals(params.getString("methodName"));
        }
        assertTrue(found);
    }

    private Reply invoke(DiffLayerMapView map, String apiName, String... keysAndValues) {
        InvokeParams invokeParams = new InvokeParams();
        invokeParams.apiName = apiName;
        invokeParams.params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            invokeParams.params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        map.invoke(invokeParams, s -> reply.success = s, s -> reply.failure = s);
        return reply;
    }

    @Test
    public void mapLayerDrawsItsPropsMarkersAndAnswersItsApis() throws Exception {
        DiffLayerMapView map = new DiffLayerMapView(ctx);
        Map<String, Object> props = new HashMap<>();
        props.put("data", JSON.parseObject("{\"latitude\":30.25,\"longitude\":120.15,\"scale\":12,"
                + "\"markers\":[{\"id\":1,\"latitude\":30.25,\"longitude\":120.15},{\"id\":2,\"latitude\":30.3,\"longitude\":120.2}]}"));
        // the runtime creates native views off the main thread; the map is built on the main thread
        Thread creator = new Thread(() -> map.createView(props));
        creator.start();
        while (creator.isAlive()) {
            ShadowLooper.idleMainLooper();
            creator.join(10);
        }
        assertNotNull(map.getView());

        JSONObject centre = invoke(map, "getCenterLocation").json().getJSONObject("data");
        assertEquals(30.25, centre.getDoubleValue("latitude"), 0);
        assertEquals(120.15, centre.getDoubleValue("longitude"), 0);
        assertEquals(12f, invoke(map, "getScale").json().getJSONObject("data").getFloatValue("scale"), 0);

        // a removed marker can no longer move; one still drawn moves along its path
        String path = "[{\"latitude\":30.3,\"longitude\":120.2},{\"latitude\":30.4,\"longitude\":120.3}]";
        assertNull(invoke(map, "removeMarkers", "markerIds", "[1]").failure);
        Reply gone = invoke(map, "moveAlong", "markerId", "1", "path", path);
        assertTrue(gone.failure.contains("Can't found marker which id = 1"));
        assertNull(invoke(map, "moveAlong", "markerId", "2", "path", path).failure);
        assertEquals(TUNIPluginError.LACK_OF_PARAM.code, invoke(map, "moveAlong").json().getIntValue("errorCode"));
    }

    /** A marker's callout without a font size is drawn at the same text size each time. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void markerCalloutWithoutAFontSizeKeepsItsTextSizeOnEachDraw() {
        DefaultMarkerInfoWindow window = new DefaultMarkerInfoWindow(RuntimeEnvironment.getApplication());
        MarkerBean bean = new MarkerBean();
        bean.setCallout(new CallOutStyleBean());
        IThingMapMarker marker = (IThingMapMarker) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IThingMapMarker.class}, (proxy, method, args) -> "getTag".equals(method.getName()) ? bean : null);
        window.renderView(marker);
        float size = ((android.widget.TextView) window.getInfoView()).getTextSize();
        window.renderView(marker);
        assertEquals(size, ((android.widget.TextView) window.getInfoView()).getTextSize(), 0);
    }

    @Test
    public void markerCalloutWithPaddingShowsItsWholeTitle() {
        DefaultMarkerInfoWindow window = new DefaultMarkerInfoWindow(RuntimeEnvironment.getApplication());
        MarkerBean bean = new MarkerBean();
        bean.setCallout(new CallOutStyleBean());
        bean.getCallout().setContent("Front door");
        bean.getCallout().setPadding(8);
        IThingMapMarker marker = (IThingMapMarker) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IThingMapMarker.class}, (proxy, method, args) -> "getTag".equals(method.getName()) ? bean : null);
        android.widget.TextView callout = (android.widget.TextView) window.getInfoView();
        callout.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(-2, -2));
        window.renderView(marker);
        int width = callout.getLayoutParams().width;
        callout.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        assertEquals(0, callout.getLayout().getEllipsisCount(0));
    }

    /** A geofence picked on the map (the map_geofence route) that a mini app's service script opens on its fence. */
    @Test
    public void geofenceMapOpensOnTheFenceAndAnswersThePointPickedWithTheFencesRadius() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        assertNotNull(call("TUNIGeofenceManager", "openGeofenceMap",
                json("\"geofenceId\":\"office\",\"latitude\":30.1,\"longitude\":120.2,\"radius\":200,\"geoTitle\":\"Office\"")).success);

        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        android.app.Activity map = org.robolectric.Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(android.app.Activity.class), opened).setup().get();
        assertEquals("Office\nRadius: 200 m", ((android.widget.TextView) map.findViewById(com.calverex.smart.map.R.id.tv_map_place)).getText().toString());
        android.view.View frame = ((android.view.ViewGroup) map.findViewById(com.calverex.smart.map.R.id.rl_map)).getChildAt(0);
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP,
                frame.getWidth() / 2f + 40, frame.getHeight() / 2f, 0));
        map.findViewById(com.calverex.smart.map.R.id.btn_map_confirm).performClick();

        android.content.Intent answer = shadowOf(map).getResultIntent();
        assertEquals(30.1, answer.getDoubleExtra("lat", 0), 1e-6);
        assertTrue(answer.getDoubleExtra("lng", 0) > 120.2);
        assertEquals(200, answer.getIntExtra("radius", 0));
        assertEquals("Office", answer.getStringExtra("address"));
    }

    /** With no fix known yet, the location is answered once, from the first fix, and no later fix is listened to. */
    @Test
    public void getLocationAnswersOnceFromTheFirstFix() {
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        List<String> answers = new ArrayList<>();
        TUNIApiManager.call(ctx, "TUNILocationManager", "getLocation", json("\"type\":\"wgs84\""), answers::add, answers::add);
        ShadowLooper.idleMainLooper();
        for (double latitude : new double[]{30.1, 30.2}) {
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(120.2);
            shadowOf(manager).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, answers.size());
        assertEquals(30.1, JSON.parseObject(answers.get(0)).getJSONObject("data").getDoubleValue("latitude"), 1e-9);
    }
}
