// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity (not served
// here): an activity that requests permissions for a listener and hands it the results.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    boolean shouldShowRequestPermissionRationale(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
