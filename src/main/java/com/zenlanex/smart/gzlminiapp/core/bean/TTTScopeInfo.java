package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The permission scopes described in TTTScopeInfo.json. */
public class TTTScopeInfo {
    private List<String> scopes;

    public List<String> getScopes() {
        return scopes;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }
}
