package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;

import com.solvivik.smart.provider.FileProvider7;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkInstallUtils {

    public static void installApk(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProvider7.attachFileToIntent(context, intent, "application/vnd.android.package-archive", new File(path), false);
        context.startActivity(intent);
    }
}
