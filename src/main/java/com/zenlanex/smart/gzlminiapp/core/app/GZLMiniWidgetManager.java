/*
 * Keeps one process-wide map from an int hash code to the MiniAppInfo of a widget. The map is
 * concurrent, so entries can be put, removed and listed from any thread. Putting the same code
 * again replaces the earlier info.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLMiniWidgetManager {

    private static volatile GZLMiniWidgetManager instance;
    private final Map<Integer, MiniAppInfo> widgetMap = new ConcurrentHashMap<>();

    private GZLMiniWidgetManager() {
    }

    public static GZLMiniWidgetManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniWidgetManager.class) {
                if (instance == null) {
                    instance = new GZLMiniWidgetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据hashCode做一个映射
     */
    public void putWidget(int hashcode, MiniAppInfo miniApp) {
        // Null info is ignored, so getWidgets never returns null entries.
        if (miniApp == null) {
            return;
        }

        widgetMap.put(hashcode, miniApp);
    }

    public void clearWidgets() {
        widgetMap.clear();
    }

    public List<MiniAppInfo> getWidgets() {
        // Returns a snapshot copy that later changes do not affect.
        ArrayList<MiniAppInfo> result = new ArrayList<>();
        result.addAll(widgetMap.values());
        return result;
    }

    public void removeWidget(int hashcode) {
        widgetMap.remove(hashcode);
    }

    public boolean isEmpty() {
        return widgetMap.isEmpty();

    }
}
