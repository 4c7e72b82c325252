/*
 * Keeps a process-wide registry of plugin modules declared in the asset thing_plugin_config.json
 * and caches one plugin instance per module for each TUNIContext. init reads the config once,
 * fills the name-to-module-info map and eagerly resolves each declared class name, while
 * getModuleClazz resolves remaining names on demand. Instances are built reflectively through a
 * constructor taking TUNIContext and cached under the context's hashCode; release drops that
 * context's cache and destroys its plugins. The maps are concurrent and putIfAbsent is used so
 * that racing callers for the same context or module share one stored object.
 */
package com.calverex.android.universal.apimanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TUNIModuleManager {

    private static final String MODULE_PLUGIN_JSON = "thing_plugin_config.json";
    /**
     * Static and set before loading, so later init calls return at once even if the first load
     * threw.
     */
    private static volatile boolean isInit;

    private ConcurrentHashMap<String, TUNIModuleInfo> modules = new ConcurrentHashMap<>(4);
    /**
     * Outer key is TUNIContext.hashCode(), inner map is module name to plugin instance; contexts
     * with equal hash codes share one inner map.
     */
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, ThingBaseUniPlugin>> moduleInstances =
            new ConcurrentHashMap<>(4);
    /**
     * Holds only names whose class was found; getModuleInstances instantiates exactly these.
     */
    private ConcurrentHashMap<String, Class<?>> moduleClazzMaps = new ConcurrentHashMap<>(4);

    static TUNIModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null unless name is declared in the config; otherwise returns the cached class, or
     * loads one with Class.forName and caches it, a missing class giving null and a retry on the
     * next call.
     */
    Class<?> getModuleClazz(String name) {
        if (!modules.isEmpty() && modules.containsKey(name)) {
            if (!moduleClazzMaps.isEmpty() && moduleClazzMaps.containsKey(name)) {
                return moduleClazzMaps.get(name);
            }

            TUNIModuleInfo module = modules.get(name);
            if (module == null) {
                return null;
            }
            String className = module.name;
            try {
                Class<?> clazz = Class.forName(className);
                moduleClazzMaps.put(name, clazz);
                return clazz;
            } catch (ClassNotFoundException e) {

            }
        }

        return null;
    }

    /**
     * Returns the instance cached for this context and name, or builds one through clazz's
     * TUNIContext constructor. A null context caches nothing, so each call builds a new object;
     * objects that are not ThingBaseUniPlugin are returned uncached; reflection failures are
     * printed and yield null.
     */
    Object getModuleInstance(TUNIContext context, String name, Class<?> clazz) {
        try {
            ConcurrentHashMap<String, ThingBaseUniPlugin> concurrentHashMap = null;
            if (context != null) {
                int contextId = context.hashCode();
                if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
                    concurrentHashMap = moduleInstances.get(contextId);
                    if (concurrentHashMap != null && concurrentHashMap.containsKey(name)) {
                        return concurrentHashMap.get(name);
                    }
                }

                // putIfAbsent keeps an inner map installed concurrently by another thread instead
                // of the one created here.
                if (concurrentHashMap == null) {
                    ConcurrentHashMap<String, ThingBaseUniPlugin> created = new ConcurrentHashMap<>(4);
                    concurrentHashMap = moduleInstances.putIfAbsent(contextId, created);
                    if (concurrentHashMap == null) {
                        concurrentHashMap = created;
                    }
                }
            }
            Object module = clazz.getConstructor(TUNIContext.class).newInstance(context);
            if (concurrentHashMap != null && module instanceof ThingBaseUniPlugin) {
                // If another caller stored an instance for this name meanwhile, that one is
                // returned and the newly built object is dropped.
                ThingBaseUniPlugin existing = concurrentHashMap.putIfAbsent(name, (ThingBaseUniPlugin) module);
                if (existing != null) {
                    return existing;
                }
            }
            return module;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an existing inner map as is, even if it holds only the modules requested so far;
     * otherwise instantiates every resolved class, skipping failures, and stores the result unless
     * another map won the race. A null context gives null.
     */
    Map<String, ThingBaseUniPlugin> getModuleInstances(TUNIContext context){
        if (context != null) {
            int contextId = context.hashCode();
            if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
                return moduleInstances.get(contextId);
            }

            ConcurrentHashMap<String, ThingBaseUniPlugin> map = new ConcurrentHashMap<>(8);
            for (Map.Entry<String, Class<?>> entry : moduleClazzMaps.entrySet()) {
                try {
                    ThingBaseUniPlugin plugin = (ThingBaseUniPlugin) entry.getValue()
                            .getConstructor(TUNIContext.class).newInstance(context);
                    map.put(entry.getKey(), plugin);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                         InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(contextId, map);
            return existing != null ? existing : map;
        }
        return null;
    }

    /**
     * Must run before any lookup: until then modules is empty and getModuleClazz returns null for
     * every name.
     */
    public void init(Context context) {
        if (isInit) {
            return;
        }
        synchronized (TUNIModuleManager.class) {
            isInit = true;
            try {
                loadModule(context);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or unreadable asset is swallowed here and surfaces as the empty-modules exception
     * below, which init catches.
     */
    void loadModule(Context context) throws IllegalAccessException {
        // 首先读取本地 thing_plugin_config.json 文件
        AssetManager assetManager = context.getAssets();
        StringBuilder stringBuffer = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(MODULE_PLUGIN_JSON));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            JSONObject object = JSON.parseObject(stringBuffer.toString());
            // Each entry key becomes the module name; its value is bound to TUNIModuleInfo, whose
            // name field is the class to load.
            Map<String, JSONObject> moduleMaps = (Map<String, JSONObject>) object.get("thing_plugins");
            if (moduleMaps != null) {
                for (Map.Entry<String, JSONObject> entry : moduleMaps.entrySet()) {
                    TUNIModuleInfo module = JSON.parseObject(entry.getValue().toJSONString(), TUNIModuleInfo.class);

                    if (module != null) {
                        modules.put(entry.getKey(), module);
                    }
                }
            }
        }

        if (modules.isEmpty()) {
            throw new IllegalAccessException("***** thing_plugin_config.json file not exist !!! *****");
        }

        // Classes not found here are skipped and retried lazily by getModuleClazz.
        for (Map.Entry<String, TUNIModuleInfo> entry : modules.entrySet()) {
            try {
                moduleClazzMaps.put(entry.getKey(), Class.forName(entry.getValue().name));
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    /**
     * Removes this context's cache and destroys each plugin, which also releases the plugin's
     * TUNIContext; a later request for the same context builds fresh instances.
     */
    void release(TUNIContext context) {
        if (context == null) {
            return;
        }
        int contextId = context.hashCode();
        if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
            ConcurrentHashMap<String, ThingBaseUniPlugin> remove =
                    moduleInstances.remove(contextId);
            if (remove != null && !remove.isEmpty()) {
                for (Map.Entry<String, ThingBaseUniPlugin> entry : remove.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().destroy();
                    }
                }
            }
        }
    }

    private TUNIModuleManager() {
    }

    /**
     * Initialised on the first getInstance call, so the singleton is created lazily under the
     * JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        public static final TUNIModuleManager INSTANCE = new TUNIModuleManager();
    }
}
