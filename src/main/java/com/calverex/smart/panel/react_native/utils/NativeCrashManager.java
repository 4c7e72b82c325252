package com.calverex.smart.panel.react_native.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps what a native crash report of an RN panel needs: the device info of the panel last opened,
 * and in debug builds the crash stacks in a file of the app's files folder.
 */
public final class NativeCrashManager {
    public static final String CRASH_FILE = "rn_panel_crash.log";

    private static final NativeCrashManager INSTANCE = new NativeCrashManager();

    private Bundle devInfo;

    public static NativeCrashManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reportDevInfo(Context context, Bundle info) {
        devInfo = info == null ? null : new Bundle(info);
    }

    public void writeCrashFile(Context context, String stack) {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), CRASH_FILE), true)) {
            out.write(stack);
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
