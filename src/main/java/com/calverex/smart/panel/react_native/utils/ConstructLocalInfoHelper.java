package com.calverex.smart.panel.react_native.utils;

/**
 * Whether the panel's local device info kept in memory still holds: it is marked when a panel saves
 * its state, and holds while this process lives (a restored process starts without it).
 */
public final class ConstructLocalInfoHelper {
    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();

    private boolean memorySetUp;

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setupMemory() {
        memorySetUp = true;
    }

    public synchronized boolean isMemoryValidated() {
        return memorySetUp;
    }
}
