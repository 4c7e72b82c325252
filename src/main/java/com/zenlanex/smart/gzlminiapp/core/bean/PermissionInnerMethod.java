package com.zenlanex.smart.gzlminiapp.core.bean;

/** A plugin method and the permission scope it needs. */
public class PermissionInnerMethod {
    private String plugin;
    private String name;
    private String[] scope;

    public String getPlugin() {
        return plugin;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getScope() {
        return scope;
    }

    public void setScope(String[] scope) {
        this.scope = scope;
    }
}
