// Stand-in for the vendor home SDK's entry point. Every service answers from the one in-memory
// ThingCloudStore (accounts, homes, rooms, devices, data points); nothing leaves the machine.
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingMessage;
import com.calverex.smart.home.sdk.api.IThingPush;
import com.calverex.smart.home.sdk.api.IThingRequest;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.sdk.api.IThingUser;

public class ThingHomeSdk {

    /** Told when the cloud finds the session gone. */
    public interface OnNeedLoginListener {
        void onNeedLogin(Context context);
    }

    private static Application application;
    private static boolean debugMode;
    private static OnNeedLoginListener needLoginListener;

    private static final IThingUser USER = new IThingUser();
    private static final IThingHomeDataManager DATA = new IThingHomeDataManager();
    private static final IThingHomeManager HOME_MANAGER = new IThingHomeManager();
    private static final IThingPush PUSH = new IThingPush();
    private static final IThingRequest REQUEST = new IThingRequest();
    private static final ISceneService SCENE = new ISceneService();
    private static final IThingMessage MESSAGE = new IThingMessage();

    public static void init(Application app) {
        application = app;
        ThingActivatorCloud.install();
    }

    public static Application getApplication() {
        return application;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setOnNeedLoginListener(OnNeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static OnNeedLoginListener getOnNeedLoginListener() {
        return needLoginListener;
    }

    public static void onDestroy() {
    }

    public static ISceneService getSceneServiceInstance() {
        return SCENE;
    }

    /** The broadband router pairing plugin: routers found on the LAN pair with a home's token. */
    public static BroadbandActivatorPlugin getBroadbandActivatorPlugin() {
        return BroadbandActivatorPlugin.INSTANCE;
    }

    public static IThingUser getUserInstance() {
        return USER;
    }

    private static final com.calverex.smart.android.ble.IThingBleManager BLE_MANAGER = new com.calverex.smart.android.ble.IThingBleManager();

    public static com.calverex.smart.android.ble.IThingBleManager getBleManager() {
        return BLE_MANAGER;
    }

    public static IThingHomeDataManager getDataInstance() {
        return DATA;
    }

    public static IThingHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static IThingPush getPushInstance() {
        return PUSH;
    }

    public static IThingRequest getRequestInstance() {
        return REQUEST;
    }

    private static final com.calverex.smart.home.sdk.api.IThingHomeMember MEMBER = new com.calverex.smart.home.sdk.api.IThingHomeMember();
    private static final com.calverex.smart.home.sdk.api.IThingHomeDeviceShare DEVICE_SHARE = new com.calverex.smart.home.sdk.api.IThingHomeDeviceShare();

    public static com.calverex.smart.home.sdk.api.IThingHome newHomeInstance(long homeId) {
        return new com.calverex.smart.home.sdk.api.IThingHome(homeId);
    }

    public static com.calverex.smart.home.sdk.api.IThingRoom newRoomInstance(long roomId) {
        return new com.calverex.smart.home.sdk.api.IThingRoom(roomId);
    }

    public static com.calverex.smart.home.sdk.api.IThingHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static com.calverex.smart.home.sdk.api.IThingHomeDeviceShare getDeviceShareInstance() {
        return DEVICE_SHARE;
    }

    public static com.calverex.smart.sdk.api.IThingOta newOTAInstance(String devId) {
        return new StandInOta(devId);
    }

    public static com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return new com.calverex.smart.sdk.api.IThingDevice(devId);
    }

    public static com.calverex.smart.sdk.api.IThingGroup newGroupInstance(long groupId) {
        return new com.calverex.smart.sdk.api.IThingGroup(groupId);
    }

    public static IThingMessage getMessageInstance() {
        return MESSAGE;
    }
}
