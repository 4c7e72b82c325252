package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * The menu (capsule) button's bounds, in pixels.
 */
public class CapsuleButtonRectBean {
    public int width;
    public int height;
    public int top;
    public int left;
    public int right;
    public int bottom;
}
