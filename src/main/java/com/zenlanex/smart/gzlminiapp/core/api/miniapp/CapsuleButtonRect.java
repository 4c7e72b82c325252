/*
 * Plain holder for the capsule button's edges and size.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

public class CapsuleButtonRect {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;


}
