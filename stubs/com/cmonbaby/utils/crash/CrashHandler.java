// Stand-in for the cmonbaby crash handler (com.cmonbaby.utils.crash, not served by the reachable
// registries): becomes the default uncaught-exception handler, logs the crash with the server URL it
// was set up with, and hands it on to the handler that was there before. No crash report is sent.
package com.cmonbaby.utils.crash;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private String serverUrl;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String serverUrl) {
        this.serverUrl = serverUrl;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "crash (server " + serverUrl + ")", e);
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
