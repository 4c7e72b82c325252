// Stand-in for the vendor permission UI kit (not served): no explanation dialog; it asks the system
// for the permissions through a headless fragment and hands the answer to its listener.
package com.calverex.smart.permission.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThingPermissionUI {
    private static final int REQUEST_CODE = 0x7E1;

    private final Activity activity;
    private final String[] permissions;
    private final PermissionUIListener listener;
    private final PermissionUIDismissListener dismissListener;
    private final LimitTimeCallBack limitTimeCallBack;
    private RequestFragment fragment;

    /** Told, once the system answered, whether all permissions are granted. */
    public interface LimitTimeCallBack {
        void onResult(boolean isPermitted);
    }

    private ThingPermissionUI(Builder builder) {
        activity = builder.activity;
        permissions = builder.permissions.toArray(new String[0]);
        listener = builder.listener;
        dismissListener = builder.dismissListener;
        limitTimeCallBack = builder.limitTimeCallBack;
    }

    public void showPermissionUI() {
        if (activity instanceof FragmentActivity) {
            fragment = new RequestFragment();
            fragment.owner = this;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission_ui").commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public void onDestroy() {
        if (fragment != null && fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = null;
    }

    void onResult(String[] asked, int[] grantResults) {
        if (listener != null) {
            listener.onPermissionOriginResult(asked, grantResults);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(asked[i]);
            }
            if (denied.isEmpty()) {
                listener.onGranted(granted, true);
            } else {
                listener.onDenied(denied);
            }
        }
        if (limitTimeCallBack != null) {
            boolean all = grantResults.length == asked.length;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            limitTimeCallBack.onResult(all);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Receives the system's answer for the kit. */
    public static class RequestFragment extends Fragment {
        ThingPermissionUI owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && owner != null) {
                owner.onResult(permissions, grantResults);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;
        private LimitTimeCallBack limitTimeCallBack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        /** The screen asking, for the explanation (no explanation dialog here). */
        public Builder addLimitForScene(String scene, boolean limit) {
            return this;
        }

        public Builder setLimitTimeCallBack(LimitTimeCallBack callBack) {
            this.limitTimeCallBack = callBack;
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDismissListener(PermissionUIDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    }
}
