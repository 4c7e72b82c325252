package com.zenlanex.smart.gzlminiapp.core.constants;

/** What the more-menu button of a page opens; its type goes to the service script's onMoreEvent. */
public enum MoreEventType {
    TYPE_BOARD("board"),
    TYPE_DEVICEDETAIL_NATIVE("deviceDetailNative"),
    TYPE_DEVICEDETAIL_PLUGIN("deviceDetailPlugin");

    private final String type;

    MoreEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
