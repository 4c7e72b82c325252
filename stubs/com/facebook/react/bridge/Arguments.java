// Stand-in for React Native's bridge (not served in a version this build can use): makes the maps
// and arrays native code hands to JS (kept in Java; the JS engine's native ones are not rebuilt).
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** An array of the list's values; an object of another kind, such as a bean, is refused as the bridge refuses it. */
    public static WritableArray fromList(List<?> list) {
        WritableArray array = createArray();
        for (Object value : list) {
            push(array, value);
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static void push(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof ReadableMap) {
            array.pushMap((ReadableMap) value);
        } else if (value instanceof ReadableArray) {
            array.pushArray((ReadableArray) value);
        } else if (value instanceof List) {
            array.pushArray(fromList((List<?>) value));
        } else if (value instanceof Map) {
            array.pushMap(fromMap((Map<String, Object>) value));
        } else if (value instanceof CharSequence) {
            array.pushString(value.toString());
        } else {
            throw new IllegalArgumentException("Unknown value type " + value.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    private static WritableMap fromMap(Map<String, Object> values) {
        WritableMap map = createMap();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                map.putNull(e.getKey());
            } else if (v instanceof Boolean) {
                map.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Number) {
                map.putDouble(e.getKey(), ((Number) v).doubleValue());
            } else if (v instanceof List) {
                map.putArray(e.getKey(), fromList((List<?>) v));
            } else if (v instanceof Map) {
                map.putMap(e.getKey(), fromMap((Map<String, Object>) v));
            } else {
                map.putString(e.getKey(), v.toString());
            }
        }
        return map;
    }

    /** A map of the bundle's values; nested bundles become maps. */
    public static WritableMap fromBundle(android.os.Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof android.os.Bundle) {
                map.putMap(key, fromBundle((android.os.Bundle) value));
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else {
                Map<String, Object> one = new java.util.HashMap<>();
                one.put(key, value);
                WritableMap converted = fromMap(one);
                copy(converted, key, map);
            }
        }
        return map;
    }

    private static void copy(ReadableMap from, String key, WritableMap to) {
        switch (from.getType(key)) {
            case Null: to.putNull(key); break;
            case Boolean: to.putBoolean(key, from.getBoolean(key)); break;
            case Number: to.putDouble(key, from.getDouble(key)); break;
            case Map: to.putMap(key, from.getMap(key)); break;
            case Array: to.putArray(key, from.getArray(key)); break;
            default: to.putString(key, from.getString(key));
        }
    }

    /** A native map of the map's values. */
    @SuppressWarnings("unchecked")
    public static WritableNativeMap makeNativeMap(Map<String, Object> values) {
        WritableNativeMap map = new WritableNativeMap();
        if (values != null) {
            WritableMap converted = fromMap(values);
            for (String key : values.keySet()) {
                copy(converted, key, map);
            }
        }
        return map;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        return ReadableType.String;
    }
}
