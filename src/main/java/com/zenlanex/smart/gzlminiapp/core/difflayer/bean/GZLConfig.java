package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import java.util.Map;

/** The container config read from assets/gzl_config.json: diff-layer view classes by type. */
public class GZLConfig {
    private Map<String, Object> diffLayerViewImpls;

    public Map<String, Object> getDiffLayerViewImpls() {
        return diffLayerViewImpls;
    }

    public void setDiffLayerViewImpls(Map<String, Object> diffLayerViewImpls) {
        this.diffLayerViewImpls = diffLayerViewImpls;
    }
}
