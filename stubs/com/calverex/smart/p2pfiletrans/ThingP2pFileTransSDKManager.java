// Stand-in for the vendor P2P file-transfer SDK's set-up (not in the tree, not served): the SDK is
// started with a log path and stopped; sessions refuse to connect while it is stopped.
package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;

public final class ThingP2pFileTransSDKManager {

    public static final class Builder {
        public ThingP2pFileTransSDKManager build() {
            return SDK;
        }
    }

    private static final ThingP2pFileTransSDKManager SDK = new ThingP2pFileTransSDKManager();

    private volatile boolean started;

    private ThingP2pFileTransSDKManager() {
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static ThingP2pFileTransSDKManager getP2pFileTransSDK() {
        return SDK;
    }

    public int initP2pFileTransSDK(String logPath, ThingP2pFileTransSDKListener listener) {
        started = true;
        if (listener != null) {
            listener.sendNativeLog("file transfer started, log " + logPath);
        }
        return 0;
    }

    public int deInitP2pFileTransSDK() {
        if (!started) {
            return -1;
        }
        started = false;
        return 0;
    }

    public boolean isStarted() {
        return started;
    }
}
