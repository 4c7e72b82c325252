// Stand-in for the vendor config center: no remote config; values put here (path, key) are answered,
// every other key answers its caller's default. Listeners are told when a value is put.
package com.calverex.smart.thingtangramapi;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService("com.calverex.smart.thingtangramapi.TangramApiService")
public class LocalTangramService extends TangramApiService {

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<String, List<ConfigValueGetter.OnValueChangedListener>> listeners = new ConcurrentHashMap<>();

    public void put(String path, String key, Object value) {
        values.put(path + "#" + key, value);
        List<ConfigValueGetter.OnValueChangedListener> ls = listeners.get(path + "#" + key);
        if (ls != null) for (ConfigValueGetter.OnValueChangedListener l : ls) l.onChanged(value);
    }

    @Override
    public ConfigValueGetter path(String path) {
        return new ConfigValueGetter() {
            private Object raw(String key) {
                return values.get(path + "#" + key);
            }

            @Override
            public Object value(String key, Object def, OnValueChangedListener listener) {
                if (listener != null) listeners.computeIfAbsent(path + "#" + key, k -> new CopyOnWriteArrayList<>()).add(listener);
                Object v = raw(key);
                return v == null ? def : v;
            }

            @Override
            public <T> T value(String key, T def, TypeWrapper<T> type) {
                Object v = raw(key);
                if (v == null) return def;
                return JSON.parseObject(v instanceof String ? (String) v : JSON.toJSONString(v), type.getType());
            }

            @Override
            public boolean valueBoolean(String key, boolean def) {
                Object v = raw(key);
                return v == null ? def : Boolean.parseBoolean(String.valueOf(v));
            }

            @Override
            public long valueLong(String key, long def) {
                Object v = raw(key);
                return v == null ? def : Long.parseLong(String.valueOf(v));
            }

            @Override
            public int valueInt(String key, int def) {
                Object v = raw(key);
                return v == null ? def : Integer.parseInt(String.valueOf(v));
            }

            @Override
            public String valueString(String key, String def) {
                Object v = raw(key);
                return v == null ? def : String.valueOf(v);
            }
        };
    }
}
