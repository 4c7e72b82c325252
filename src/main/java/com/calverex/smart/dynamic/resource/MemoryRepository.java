package com.calverex.smart.dynamic.resource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The strings of each language held in memory. */
class MemoryRepository implements StringRepository {

    private final Map<String, Map<String, String>> strings = new ConcurrentHashMap<>();

    @Override
    public void clearString() {
        strings.clear();
    }

    @Override
    public String getString(String name, String lang) {
        Map<String, String> map = strings.get(lang);
        return map == null ? null : map.get(name);
    }

    @Override
    public Map<String, String> getStrings(String lang) {
        return strings.get(lang);
    }

    @Override
    public void loadString() {
    }

    @Override
    public void setString(String lang, String name, String val) {
        strings.computeIfAbsent(lang, k -> new ConcurrentHashMap<>()).put(name, val);
    }

    @Override
    public void setStrings(String lang, Map<String, String> map) {
        if (map == null) return;
        strings.computeIfAbsent(lang, k -> new ConcurrentHashMap<>()).putAll(new HashMap<>(map));
    }
}
