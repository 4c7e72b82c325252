// Stand-in for the vendor SDK's plug-in registry (outside code, not served): hands out the SDK's
// plug-ins by interface; the home plug-in answers from the in-memory SDK stand-in.
package com.calverex.sdk.core;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    static {
        registerPlugin(com.calverex.smart.bluet.api.IThingBlueServicePlugin.class,
                () -> com.calverex.smart.bluet.api.IThingBlueServicePlugin.LocalBeaconFilterManager.INSTANCE);
        registerPlugin(com.calverex.smart.interior.api.IThingGroupPlugin.class, new com.calverex.smart.interior.api.IThingGroupPlugin() { });
        registerPlugin(com.calverex.sdk.user.api.IThingUserAggregationPlugin.class, new com.calverex.sdk.user.api.IThingUserAggregationPlugin() { });
        registerPlugin(com.calverex.smart.android.user.api.IBaseUser.class, () -> {
            com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingCloudStore.get().getCurrentUser();
            return user == null ? "" : user.getUid();
        });
        registerPlugin(com.calverex.smart.interior.api.IThingUserPlugin.class, ThingHomeSdk::getUserInstance);
        registerPlugin(com.calverex.smart.interior.api.IThingDeviceSharePlugin.class, ThingHomeSdk::getDeviceShareInstance);
        registerPlugin(com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin.class,
                () -> com.calverex.smart.p2p.api.StandInP2P.INSTANCE);
        registerPlugin(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class, new com.calverex.smart.sdk.api.LocalMatterDevicePlugin());
        registerPlugin(IThingHomePlugin.class, new IThingHomePlugin() {
            @Override
            public IThingHomeDataManager getDataInstance() {
                return ThingHomeSdk.getDataInstance();
            }
        });
    }

    private PluginManager() {
    }

    public static synchronized <T> void registerPlugin(Class<T> cls, T plugin) {
        PLUGINS.put(cls, plugin);
    }

    public static synchronized <T> T service(Class<T> cls) {
        return cls.cast(PLUGINS.get(cls));
    }
}
