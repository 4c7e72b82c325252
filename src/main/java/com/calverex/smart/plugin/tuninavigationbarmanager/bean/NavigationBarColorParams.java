package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/**
 * setNavigationBarColor's params: the text and background colours and how the change animates.
 */
public class NavigationBarColorParams {
    public String frontColor;
    public String backgroundColor;
    public Animation animation;

    public static class Animation {
        /** Milliseconds; 100 when not given. */
        public Double duration;
        /** A TimingFunc name: "linear", "easeIn", "easeOut" or "easeInOut". */
        public String timingFunc;
    }
}
