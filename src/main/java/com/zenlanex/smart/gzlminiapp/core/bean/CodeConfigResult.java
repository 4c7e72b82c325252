package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

/** Cloud answer of entry-code configs. */
public class CodeConfigResult {
    private Map<String, CodeConfigInfo> configMap;

    public Map<String, CodeConfigInfo> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, CodeConfigInfo> configMap) {
        this.configMap = configMap;
    }
}
