/*
 * Routes extension API calls by name to module objects that are created on first use and then
 * cached. Module classes come from the registry in GodzillaExtApiManager. getModule instantiates
 * one with its no-argument constructor and keeps it in modules, so later calls and lifecycle
 * events reach the same instance. Lifecycle callbacks go only to modules already created, and
 * onMiniAppDestroy empties the cache so the next call builds fresh instances.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule;
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService")
public class MiniAppExtApiServiceImpl extends AbsMiniAppExtApiService {

    /**
     * Cache keyed by API name. Only modules that were actually requested appear here.
     */
    private final Map<String, BaseExtApiModule> modules = new ConcurrentHashMap<>();

    private BaseExtApiModule getModule(String api) {
        BaseExtApiModule module = modules.get(api);
        if (module != null) {
            return module;
        }
        // On a cache miss the class is looked up and instantiated. If the name is unregistered or
        // construction fails, null is returned and callers report tyMiniAppExtApiModuleNotFound.
        Class<? extends BaseExtApiModule> clazz = findModuleClass(api);
        if (clazz != null) {
            try {
                // Needs an accessible no-argument constructor. Otherwise newInstance throws and
                // the exception is printed.
                BaseExtApiModule instance = clazz.newInstance();
                modules.put(api, instance);
                return instance;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends BaseExtApiModule> findModuleClass(String name) {
        // The registry map is raw, so the cast to a module class is unchecked.
        Map moduleClasses = GodzillaExtApiManager.getInstance().getModuleClasses();
        if (moduleClasses != null) {
            return (Class<? extends BaseExtApiModule>) moduleClasses.get(name);
        }
        return null;
    }

    @Override
    public void onMiniAppLaunch() {
        // Modules not yet requested receive no lifecycle events.
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (entry == null) continue;
            BaseExtApiModule value = entry.getValue();
            if (value != null) {
                value.onMiniAppLaunch();
            }
        }
    }

    @Override
    public void onMiniAppForeground() {
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (entry == null) continue;
            BaseExtApiModule value = entry.getValue();
            if (value != null) {
                value.onMiniAppForeground();
            }
        }
    }

    @Override
    public void onMiniAppBackground() {
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (entry == null) continue;
            BaseExtApiModule value = entry.getValue();
            if (value != null) {
                value.onMiniAppBackground();
            }
        }
    }

    @Override
    public void onMiniAppDestroy() {
        // The base class teardown runs before the cached modules are notified.
        super.onDestroy();
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (entry == null) continue;
            BaseExtApiModule value = entry.getValue();
            if (value != null) {
                value.onMiniAppBackground();
            }
        }
        // After clearing, any later call re-creates its module, and state held by the old instance
        // is dropped.
        modules.clear();
    }

    @Override
    public void invokeExtApi(TUNIContext thingContext, String api, @Nullable Map<String, Object> params, IGZLResultCallback<ExtApiResult> callback) {
        BaseExtApiModule module = getModule(api);
        if (module != null) {
            // The module delivers the result through the callback. A missing module fails at once,
            // and with a null callback that failure goes nowhere.
            module.invokeAsync(params, callback);
        } else {
            if (callback != null) {
                callback.callback(ExtApiResult.failure("tyMiniAppExtApiModuleNotFound", null));
            }
        }
    }

    @Override
    public boolean hasExtApi(String api) {
        // Checks the registry only, so it is true before the module exists and does not create it.
        return findModuleClass(api) != null;
    }

    @Override
    public ExtApiResult callExtApiSync(TUNIContext thingContext, String api, @Nullable Map<String, Object> params) {
        BaseExtApiModule module = getModule(api);
        if (module != null) {
            // Same lookup and lazy creation as invokeExtApi, but the result is returned instead of
            // passed to a callback.
            return module.invokeSync(params);
        } else {
            return ExtApiResult.failure("tyMiniAppExtApiModuleNotFound", null);
        }
    }
}
