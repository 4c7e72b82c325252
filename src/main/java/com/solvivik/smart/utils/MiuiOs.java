/*
 * Detects the vendor ROM and its version, and builds an intent for that ROM's app permission
 * editor. getMiuiVersionCode parses the text that getMiuiVersionName reads from a getprop call.
 * getPermissionEditorIntent returns an intent only when that code is 6 or more. isIntentAvailable
 * lets the caller check that intent, including a null one, before starting it.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class MiuiOs {
    public static Intent getPermissionEditorIntent(Context context) {
        Intent permissionEditorIntent = null;
        // A code below 6, including the 0 returned when parsing fails, gives a null intent.
        if (getMiuiVersionCode() >= 6) {
            permissionEditorIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            permissionEditorIntent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            permissionEditorIntent.putExtra("extra_pkgname", context.getPackageName());
        }
        return permissionEditorIntent;
    }

    public static String getMiuiVersionName() {
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is read, and it is null when getprop prints nothing. The
            // finally block still closes the reader and ends the process after this return.
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            return "UNKNOWN";
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null)
                process.destroy();

        }
    }

    public static int getMiuiVersionCode() {
        int version = 0;
        String miuiVersion = getMiuiVersionName();
        // Only a two-character value that starts with V or v is parsed. V8 gives 8, while V10 or
        // an empty property leaves 0.
        if (!TextUtils.isEmpty(miuiVersion) && !miuiVersion.equals("UNKNOWN") && miuiVersion.length() == 2 && miuiVersion.toUpperCase().startsWith("V")) {
            try {
                version = Integer.valueOf(miuiVersion.substring(1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // Returns true when at least one activity on the device can handle the intent.
        return list.size() > 0;
    }

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER against one fixed name with an exact, case-sensitive match.
        return android.os.Build.MANUFACTURER.equals("Xiaomi");
    }
}
