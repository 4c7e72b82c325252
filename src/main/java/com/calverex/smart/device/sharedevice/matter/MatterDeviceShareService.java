/*
 * Exposes Matter device-sharing actions as a service registered under the
 * AbsMatterDeviceShareService name. Each override hands its work to another class. Opening the
 * share screen starts MatterDeviceShareActivity with the device id. The warning dialog is built
 * and shown with the caller's callback. Both ACL writes forward to MatterAclHelper. No state is
 * held between calls.
 */
package com.calverex.smart.device.sharedevice.matter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.utils.MatterAclHelper;
import com.calverex.smart.device.sharedevice.matter.view.MatterUnConnectWarningDialog;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService")
public class MatterDeviceShareService extends AbsMatterDeviceShareService {
    @Override
    public void gotoMatterShareDevice(Context context, String devId) {
        // A null context makes the call do nothing and raise no error, while devId is put in the
        // extra without a check.
        if (context != null) {
            Intent intent = new Intent(context, MatterDeviceShareActivity.class);
            intent.putExtra("devId", devId);
            context.startActivity(intent);
        }
    }

    @Override
    public void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        new MatterUnConnectWarningDialog(activity, callback).showDialog();
    }

    @Override
    public void writeMatterAcl(String devId) {
        MatterAclHelper.writeAcl(devId);
    }

    @Override
    public void writeMatterAcl(String devId, boolean writeFailedGotoSetting, boolean shouldEnableMatter) {
        MatterAclHelper.writeAcl(devId, writeFailedGotoSetting, shouldEnableMatter);
    }
}
