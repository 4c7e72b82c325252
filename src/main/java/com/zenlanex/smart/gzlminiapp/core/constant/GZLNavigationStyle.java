package com.zenlanex.smart.gzlminiapp.core.constant;

/** The navigationStyle values of a page config. */
public enum GZLNavigationStyle {
    DEFAULT,
    CUSTOM,
    MIXED;

    public static GZLNavigationStyle from(String value) {
        if ("custom".equalsIgnoreCase(value)) {
            return CUSTOM;
        }
        if ("mixed".equalsIgnoreCase(value)) {
            return MIXED;
        }
        return DEFAULT;
    }
}
