// Stand-in for the vendor SDK's bean: a room (sub-space) of a home.
package com.calverex.smart.businessinject.api.bean;

public class SubSpaceBean {
    private final String spaceName;

    public SubSpaceBean(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceName() {
        return spaceName;
    }
}
