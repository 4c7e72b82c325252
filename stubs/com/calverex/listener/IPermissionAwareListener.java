// Stand-in for the vendor location library's permission-flow type (outside code, not served): what a
// page hands its activity and permission results to while it asks for the location.
package com.calverex.listener;

import android.app.Activity;
import android.content.Intent;

public interface IPermissionAwareListener {

    boolean isHightAccuracyLocationGrantRequiring();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSubjectiveDestroy();
}
