package com.calverex.smart.panel.react_native.utils;

/**
 * The custom fonts RN panels use. The app ships none, so panels fall back to the system faces; this
 * records that the fonts were set up before a panel's JS app starts.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private boolean initialized;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initFonts() {
        initialized = true;
    }
}
