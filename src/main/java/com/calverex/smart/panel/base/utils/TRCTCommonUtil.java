package com.calverex.smart.panel.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions between what RN panels send and what native modules hand back to them.
 */
public final class TRCTCommonUtil {
    private TRCTCommonUtil() {
    }

    /** The JS object as a plain Java map (nested objects and arrays too); an empty map for null. */
    public static Map<String, Object> parseToMap(ReadableMap readableMap) {
        return readableMap == null ? new HashMap<>() : readableMap.toHashMap();
    }

    /**
     * A JS object of a native answer: a JSON text is parsed, a map or bean is taken by its
     * properties, and an array of answers stands for its first one (an empty array gives an empty
     * object).
     */
    @SuppressWarnings("unchecked")
    public static WritableMap parseToWritableMap(Object value) {
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            return values.length == 0 ? Arguments.createMap() : parseToWritableMap(values[0]);
        }
        Map<String, Object> map;
        if (value instanceof String) {
            map = JSON.parseObject((String) value);
        } else if (value instanceof Map) {
            map = (Map<String, Object>) value;
        } else {
            map = (JSONObject) JSON.toJSON(value);
        }
        return Arguments.makeNativeMap(map);
    }

    /** The object a panel receives for a plain result: the text under "result". */
    public static WritableMap toResult(String result) {
        WritableMap map = Arguments.createMap();
        map.putString("result", result);
        return map;
    }
}
