package com.calverex.smart.messagepush.utils;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    public static IThingHomeDataManager getDataInstance() {
        return SportUtils.getDataInstance();
    }

    /** The last entry put in the map, or null when it is empty. */
    public static <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        Map.Entry<K, V> tail = null;
        for (Map.Entry<K, V> entry : map.entrySet()) {
            tail = entry;
        }
        return tail;
    }
}
