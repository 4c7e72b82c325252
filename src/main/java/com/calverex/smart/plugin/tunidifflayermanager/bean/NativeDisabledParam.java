package com.calverex.smart.plugin.tunidifflayermanager.bean;

/**
 * nativeDisabled's params: whether the page's native views stop taking touches.
 */
public class NativeDisabledParam {
    public boolean nativeDisabled;
    public String pageId;
}
