// Stand-in for the vendor location library's permission bridge (outside code, not served): the host
// that asks the system for the permissions.
package com.calverex.listener;

import android.app.Activity;

public interface IPermissionRequireBridge {

    void onPermissionRequired(Activity activity, String[] permissions, int requestCode);
}
