/*
 * Keeps per-language string maps in a MemoryRepository for reads and mirrors each bulk write to
 * MMKVTool, one entry per language holding the map flattened into text. The initial load and the
 * writes both run on the ThreadEnv io executor, so a read right after loadString sees only what
 * memory already holds; setString changes memory alone and is not persisted.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class DiskRepository implements StringRepository {

    private static final String STRING_DIV = "\\|";
    private static final String KEY_VALUE_DIV = "=V=";

    private StringRepository memoryStringRepository;

    DiskRepository(Context context){
        memoryStringRepository = new MemoryRepository();
    }


    private void loadStringsFromDisk() {
        // Every MMKV key is treated as a language and its stored text is decoded back into that
        // language's map.
        String[] keys = MMKVTool.getInstance().allKeys();
        if(keys == null || keys.length<=0)
            return;
        for(String key : keys) {
            Map<String, String> values = deserializeKeyValues(MMKVTool.getInstance().getString(key, ""));
            memoryStringRepository.setStrings(key, values);
        }
    }

    private void saveStringsToDisk(Map map, String lang) {
        String str = serializeKeyValues(map);
        MMKVTool.getInstance().putString(lang, str);
    }

    /**
     * Reverses serializeKeyValues, e.g. "a=V=x|b=V=y" becomes {a=x, b=y} and a lone "a=V=x"
     * becomes {a=x}. A piece that does not split into exactly two parts on "=V=", such as "a=V="
     * with an empty value, is skipped, and "" yields an empty map.
     */
    private Map<String, String> deserializeKeyValues(String values) {
        Map<String, String> map = new LinkedHashMap<>();
        String[] strings = values.split(STRING_DIV);
        if(strings.length < 2){
            if(values.contains(KEY_VALUE_DIV)){
                strings = values.split(KEY_VALUE_DIV);
                if(strings.length == 2){
                    map.put(strings[0], strings[1]);
                }
            }
            return map;
        }
        else{
            for(String str : strings){
                String[] keyValue = str.split(KEY_VALUE_DIV);
                if(keyValue.length == 2){
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return map;
    }

    private void saveStrings(String lang, final Map<String, String> map) {
        // Empty maps are never written, which also guarantees serializeKeyValues has a trailing
        // "|" to delete.
        if(map == null || map.size() == 0)
            return;
        ThreadEnv.io().execute(() -> DiskRepository.this.saveStringsToDisk(map, lang));
    }

    private String serializeKeyValues(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> entry : set) {
            sb.append(entry.getKey()).append(KEY_VALUE_DIV).append(entry.getValue()).append("|");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public void clearString(){
        // Releases the MMKV instance and then empties the memory cache.
        MMKVTool.release();
        if(memoryStringRepository != null){
            memoryStringRepository.clearString();
        }
    }

    @Override
    public String getString(String name, String lang) {
        return memoryStringRepository.getString(name, lang);
    }

    @Override
    public Map<String, String> getStrings(String lang) {
        return memoryStringRepository.getStrings(lang);
    }

    @Override
    public void loadString(){
        ThreadEnv.io().execute(this::loadStringsFromDisk);
    }

    @Override
    public void setString(String lang, String name, String val) {
        memoryStringRepository.setString(lang, name, val);
    }

    @Override
    public void setStrings(String lang, Map<String, String> map) {
        memoryStringRepository.setStrings(lang, map);
        saveStrings(lang, map);
    }
}
