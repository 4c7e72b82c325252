/*
 * Builds the mini-app configuration from twelve adapter instances, one per builder slot. The
 * router adapter gets a listener, so routing events reach concrete routers. Each of the five
 * listener callbacks does nothing while MiniAppConfig.instance is null; otherwise it hands its
 * arguments unchanged to one router. Three callbacks create router classes directly. Two load
 * their router by class name at run time through routeToClass, which reports failures as a toast.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLAddMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MarketingBoothAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener;
import com.zenlanex.smart.gzlminiapp.widget.router.GodzillaMiniWidgetRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.reflect.Method;

/**
 * The annotation value is the name of the abstract service this class extends.
 */
@ThingService(value = "com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService")
public class GZLMiniAppAdapterInjectService extends AbsMiniAppConfigInjectService {
    @Override
    @NonNull
    public MiniAppConfig getMiniAppConfig() {
        // The router adapter is created and given its listener before it reaches the builder, so
        // the built config holds an adapter that already routes.
        RouterAdapter routerAdapter = new RouterAdapter();
        registerRouters(routerAdapter);

        // A new config with fresh adapter instances is built on every call; nothing is cached
        // here.
        MiniAppConfig.Builder builder = new MiniAppConfig.Builder();
        builder.deviceCoreAdapter(new DeviceCoreAdapter());
        builder.domainServiceAdapter(new DomainServiceAdapter());
        builder.envSettingAdapter(new EnvSettingAdapter());
        builder.eventLogReportAdapter(new EventLogReportAdapter());
        builder.marketingBoothAdapter(new MarketingBoothAdapter());
        builder.mmkvAdapter(new MMKVAdapter());
        builder.networkAdapter(new NetworkAdapter());
        builder.networkHighWayAdapter(new NetworkHighWayAdapter());
        builder.routerAdapter(routerAdapter);
        builder.themeAdapter(new ThemeAdapter());
        builder.toolsAdapter(new ToolsAdapter());
        builder.userAdapter(new UserAdapter());
        return builder.build();
    }

    private static void registerRouters(RouterAdapter routerAdapter) {
        // The listener is anonymous and captures no state, so each callback depends only on its
        // arguments and the static MiniAppConfig.instance.
        routerAdapter.setListener(new OnRouterListener() {
            @Override
            public void onRouteStart(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode) {
                // Route events that arrive before a config instance exists are dropped with no
                // error or fallback.
                if (MiniAppConfig.instance == null) {
                    return;
                }
                // This router is named as a string, so if the class is absent the lookup fails at
                // run time inside routeToClass instead of at compile time.
                String routerPath = "com.zenlanex.smart.gzlminiapp.ide.router.GZLDebugSettingRouter";
                routeToClass(context, miniAppId, extras, requestCode, routerPath);
            }

            @Override
            public void onRouteSuccess(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode) {
                if (MiniAppConfig.instance == null) {
                    return;
                }
                // A new widget router is created for each success event.
                GodzillaMiniWidgetRouter router = new GodzillaMiniWidgetRouter();
                router.route(context, miniAppId, extras, requestCode);
            }

            @Override
            public void onRouteFailed(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode) {
                if (MiniAppConfig.instance == null) {
                    return;
                }
                // Same by-name dispatch as onRouteStart, with a different target class.
                String routerPath = "com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter";
                routeToClass(context, miniAppId, extras, requestCode, routerPath);
            }

            @Override
            public void onRouteIntercepted(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode) {
                if (MiniAppConfig.instance == null) {
                    return;
                }
                // An intercepted route launches the regular mini-app router.
                GZLMiniAppRouter router = new GZLMiniAppRouter();
                router.launch(context, miniAppId, extras, requestCode);
            }

            @Override
            public void onRouteFinish(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode) {
                if (MiniAppConfig.instance == null) {
                    return;
                }
                // A finished route opens the add-mini-app flow.
                GZLAddMiniAppRouter router = new GZLAddMiniAppRouter();
                router.launchAddMiniApp(context, miniAppId, extras, requestCode);
            }
        });

    }

    // Loads the router class by name and invokes its "route" method(s) reflectively
    private static void routeToClass(@Nullable Context context, @Nullable String miniAppId, @Nullable Bundle extras, @Nullable Integer requestCode, String routerPath) {
        try {
            Class<?> clazz = Class.forName(routerPath);
            // getMethods lists public methods, inherited ones included, in no guaranteed order,
            // and every one named route is invoked. If a route overload takes other parameter
            // types, invoke throws IllegalArgumentException, and the loop ends at the catch below.
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals("route")) {
                    // Each matching method gets its own new instance, so the router class needs an
                    // accessible no-argument constructor.
                    method.invoke(clazz.newInstance(), context, miniAppId, extras, requestCode);
                }
            }
        } catch (Exception e) {
            // A missing class, a failed construction, a bad argument list and an exception thrown
            // inside route, which arrives wrapped in InvocationTargetException, all end here and
            // are logged and shown as toast text.
            e.printStackTrace();
            ToastUtils.showToastText(e.toString());
        }
    }
}
