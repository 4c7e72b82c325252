// Stand-in for the vendor module framework's router: a route runs the RedirectService interceptors and
// the RouterInterceptors of its target, then the ModuleApp that serves it (registered from the module
// lists by ThingWrapper.init); a target that no module serves goes to the route-not-found listeners.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UrlRouter {

    public interface RouteNotFoundListener {
        void onFaild(int code, UrlBuilder urlBuilder);
    }

    private static final Map<String, ModuleApp> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, List<RouterInterceptor>> INTERCEPTORS = new ConcurrentHashMap<>();
    private static final List<RouteNotFoundListener> NOT_FOUND_LISTENERS = new CopyOnWriteArrayList<>();

    private UrlRouter() {
    }

    public static String getScheme() {
        return "calverex";
    }

    public static void registerModule(String target, ModuleApp app) {
        MODULES.put(target, app);
    }

    public static void registerInterceptor(String target, RouterInterceptor interceptor) {
        INTERCEPTORS.computeIfAbsent(target, k -> new CopyOnWriteArrayList<>()).add(interceptor);
    }

    public static void setRouteNotFoundListener(RouteNotFoundListener listener) {
        if (listener != null) NOT_FOUND_LISTENERS.add(0, listener);
    }

    /** Also told of each route that no module serves. */
    public static void registerRouteEventListener(RouteNotFoundListener listener) {
        NOT_FOUND_LISTENERS.add(listener);
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return makeBuilder(context, target, bundle).setRequestCode(requestCode);
    }

    public static boolean execute(UrlBuilder urlBuilder) {
        MicroServiceManager.getInstance().ensureLoaded();
        UrlBuilder builder = urlBuilder;
        RedirectService redirect = (RedirectService) MicroServiceManager.getInstance()
                .findServiceByInterface(RedirectService.class.getName());
        if (redirect != null) {
            builder = redirect.redirect(builder);
            if (builder == null) return false;
        }
        List<RouterInterceptor> interceptors = INTERCEPTORS.get(String.valueOf(builder.target));
        if (interceptors != null) {
            for (RouterInterceptor interceptor : interceptors) {
                builder = interceptor.intercept(builder);
                if (builder == null) return false;
            }
        }
        ModuleApp app = builder.target == null ? null : MODULES.get(builder.target);
        if (app == null) {
            for (RouteNotFoundListener listener : NOT_FOUND_LISTENERS) listener.onFaild(404, builder);
            return false;
        }
        app.route(builder.context, builder.target, builder.params, builder.requestCode);
        return true;
    }
    /** Routes a url such as "scheme://target?key=value" (see UrlBuilder), with extras. */
    public static boolean execute(Context context, String url) {
        return execute(new UrlBuilder(context, url));
    }

    public static boolean execute(Context context, String url, Bundle bundle) {
        return execute(new UrlBuilder(context, url).putExtras(bundle));
    }
}
