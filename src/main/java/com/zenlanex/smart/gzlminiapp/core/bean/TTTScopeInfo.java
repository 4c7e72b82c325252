package com.zenlanex.smart.gzlminiapp.core.bean;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

/** The permission scopes described in TTTScopeInfo.json. */
public class TTTScopeInfo {
    private List<JSONObject> scopes;

    public List<JSONObject> getScopes() {
        return scopes;
    }

    public void setScopes(List<JSONObject> scopes) {
        this.scopes = scopes;
    }
}
