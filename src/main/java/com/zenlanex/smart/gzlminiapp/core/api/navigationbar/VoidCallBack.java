package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/** Told when a navigation-bar change is done. */
public interface VoidCallBack {
    void success();

    void fail();

    /** Told after success or fail; nothing to do unless the caller needs it. */
    default void complete() {
    }
}
