package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The scripts that a package's app-service.json lists. */
public class GZLServiceConfig {
    private List<String> scripts;

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }
}
