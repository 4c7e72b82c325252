package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

/**
 * Where a native view sits: its page and its own id.
 */
public class NativeViewConfig {
    public String pageId;
    public String nativeViewId;
}
