// Stand-in for the vendor React Native container (vendor SDK, not in the tree): the React hosts
// preloaded for open panels, by the panel's required id ("panel_required_id" of its arguments).
package com.calverex.smart.reactnative.preload;

import android.os.Bundle;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MultiJsLoaderManager {
    private static final MultiJsLoaderManager INSTANCE = new MultiJsLoaderManager();

    private final Map<String, JsLoaderManager> managers = new ConcurrentHashMap<>();

    private MultiJsLoaderManager() {
    }

    public static MultiJsLoaderManager getInstance() {
        return INSTANCE;
    }

    /** The bundles of the panel whose arguments these are; none when its host is not preloaded. */
    public static List<ThingBundleInfo> getThingBundleInfos(Bundle args) {
        JsLoaderManager manager = INSTANCE.getJsLoaderManager(args.getString("panel_required_id"));
        return manager == null ? new ArrayList<>() : manager.getBundleInfos();
    }

    public Map<String, JsLoaderManager> getManagers() {
        return managers;
    }

    /** Preloads a panel's host under its required id. */
    public void addJsLoaderManager(String requiredId, JsLoaderManager manager) {
        managers.put(requiredId, manager);
    }

    public JsLoaderManager getJsLoaderManager(String requiredId) {
        return requiredId == null ? null : managers.get(requiredId);
    }

    /** The panel closed: its preloaded host is released. */
    public void onDestroy(String requiredId) {
        if (requiredId != null) {
            managers.remove(requiredId);
        }
    }
}
