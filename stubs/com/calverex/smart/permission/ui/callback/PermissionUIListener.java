// Stand-in for the vendor permission UI kit's result listener.
package com.calverex.smart.permission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    void onDenied(List<String> permission);

    void onGranted(List<String> permission, boolean isGrantedAll);

    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
