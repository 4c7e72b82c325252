package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** A kit's methods with the scopes they need. */
public class PermissionConfig {
    private String name;
    private String version;
    private List<PermissionInnerMethod> methods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<PermissionInnerMethod> getMethods() {
        return methods;
    }

    public void setMethods(List<PermissionInnerMethod> methods) {
        this.methods = methods;
    }
}
