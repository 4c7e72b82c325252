// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (not served here):
// the callback of a permission request that an activity forwards.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
