// Stand-in for the vendor permission UI kit's dialog dismiss listener.
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIDismissListener {
    void onDenyConfirmClick();

    void onDenyCancelClick();

    void onDismiss();
}
