/*
 * Holds dependencies, an entry widget path and a map from each widget path to that widget's
 * settings. getWidgetConfig matches paths loosely by substring and returns a detached JSONObject.
 * getWidgetSize needs an exact key. Both return an empty or null result rather than failing when
 * the path is empty or no widgets are set.
 */
package com.zenlanex.smart.gzlminiapp.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

@Keep
public class MiniWidgetConfig {
    /**
     * 小组件依赖
     */
    private Map<String, Object> dependencies;

    /**
     * 小组件入口路径
     */
    private String entryWidgetPath;

    /**
     * 所有小组件配置
     */
    private Map<String, Map<String, Object>> widgets;

    /**
     * 返回路径与给定路径互相包含的小组件配置
     */
    @NonNull
    public  JSONObject getWidgetConfig(String widgetPath){
        if (TextUtils.isEmpty(widgetPath)) {
            return  new JSONObject();
        }
        if(widgets == null){
            return new JSONObject();
        }
        Set<String> keys = widgets.keySet();
        for (String key : keys) {
            // The first key in the map's iteration order that contains the path, or is contained
            // by it, wins; e.g. key "pages/a" matches both "pages/a/index" and "pages/ab".
            if (key.contains(widgetPath) || widgetPath.contains(key)) {
                // Serializing and reparsing gives the caller a new JSONObject, so edits to it
                // leave the stored map unchanged.
                String jsonString = JSON.toJSONString(widgets.get(key));
                return JSON.parseObject(jsonString);
            }
        }
        return new JSONObject();
    }

    @Nullable
    public String getWidgetSize(String widgetPath){
        if (TextUtils.isEmpty(widgetPath)) {
            return null;
        }
        if(widgets == null){
            return null;
        }
        // Unlike getWidgetConfig, only an exact path key is looked up here.
        Map<String, Object> indexConfig = widgets.get(widgetPath);
        if(indexConfig != null && indexConfig.containsKey("size")){
            // String.valueOf turns a numeric size such as 2 into "2", and a stored null into the
            // text "null".
            String size = String.valueOf(indexConfig.get("size"));
            return size;
        }
        return null;
    }

    public Map<String, Object> getDependencies() {
        return dependencies;
    }

    public String getEntryWidgetPath() {
        return entryWidgetPath;
    }

    public Map<String, Map<String, Object>> getWidgets() {
        return widgets;
    }

    public void setDependencies(Map<String, Object> dependencies) {
        this.dependencies = dependencies;
    }

    public void setEntryWidgetPath(String entryWidgetPath) {
        this.entryWidgetPath = entryWidgetPath;
    }

    public void setWidgets(Map<String, Map<String, Object>> widgets) {
        this.widgets = widgets;
    }
}
