package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/** Told when a navigation-bar change is done. */
public interface VoidCallBack {
    void success();
}
