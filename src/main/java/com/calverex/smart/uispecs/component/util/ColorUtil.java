package com.calverex.smart.uispecs.component.util;

/**
 * Colour helpers of the UI kit.
 */
public class ColorUtil {

    /**
     * The colour with its alpha set to the given fraction (0..1) of full opacity.
     */
    public static int getColor(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
