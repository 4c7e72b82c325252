/*
 * Asks for Android runtime permissions through a permission dialog from the SDK's UI library and
 * reports success through a one-method callback. A call first checks all requested permissions; if
 * any is missing, it builds a dialog for just the missing ones, shows it, and keeps a static weak
 * reference to it so the dismiss handlers can destroy it later. Only the raw grant results decide
 * whether the callback fires, and the list-based callbacks are left empty.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.Size;

import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the permission dialog for missing permissions only. It calls onGranted only when every
 * one of them is granted.
 */
public class PermissionUtils {
    /**
     * Created lazily on first getInstance; all state is static, so the instance only gives callers
     * a shared entry point.
     */
    private static PermissionUtils instance;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Points at the most recently shown dialog; each request that shows a dialog replaces it, and
     * the weak reference lets the dialog be collected once nothing else holds it.
     */
    public static WeakReference<ThingPermissionUI> dialogRef;

    public void requestPermissions(Activity activity, CallbackListener callback,
                                   @Size(min = 1) String... permissions) {
        //判断是否申请过权限
        boolean result = ThingPermission.hasPermissions(activity, permissions);
        // When everything is already granted, no dialog appears and onGranted fires at once.
        if (result) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        } else {
            // Checking each permission on its own keeps already-granted ones out of the dialog:
            // asking for camera and location with only location missing shows location alone.
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!ThingPermission.hasPermissions(activity, permission)) {
                    deniedPermissions.add(permission);
                }
            }

            ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder(activity);
            builder.addPermissions(deniedPermissions.toArray(new String[0]))
                    .setListener(new PermissionUIListener() {
                        @Override
                        public void onDenied(List<String> permission) {
                        }

                        @Override
                        public void onGranted(List<String> permission, boolean isGrantedAll) {
                        }

                        @Override
                        public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                            boolean granted = false;
                            // Success needs one result per missing permission and none denied;
                            // with only location missing, a result array of length 1 holding
                            // PERMISSION_GRANTED calls onGranted, while any denial or a count
                            // mismatch means no callback at all.
                            if (deniedPermissions.size() == permissions.length) {
                                granted = true;
                                for (int r : grantResults) {
                                    if (r == PackageManager.PERMISSION_DENIED) {
                                        granted = false;
                                        break;
                                    }
                                }
                            }
                            if (granted && callback != null) {
                                callback.onGranted();
                            }
                        }
                    }).setDismissListener(new PermissionUIDismissListener() {
                        @Override
                        public void onDenyConfirmClick() {
                        }

                        @Override
                        public void onDenyCancelClick() {
                            // Both dismiss paths destroy whatever dialog dialogRef holds at that
                            // moment, which is the latest one shown.
                            if (PermissionUtils.dialogRef != null) {
                                ThingPermissionUI pUI = PermissionUtils.dialogRef.get();
                                if (pUI != null) {
                                    pUI.onDestroy();
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (PermissionUtils.dialogRef != null) {
                                ThingPermissionUI pUI = PermissionUtils.dialogRef.get();
                                if (pUI != null) {
                                    pUI.onDestroy();
                                }
                            }
                        }
                    });
            ThingPermissionUI thingPermissionUI = builder.create();
            thingPermissionUI.showPermissionUI();
            dialogRef = new WeakReference<>(thingPermissionUI);
        }
    }


    /**
     * Callers hear only about full success; a denial produces no call.
     */
    public interface CallbackListener {
        void onGranted();
    }

}
