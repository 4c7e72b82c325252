// Stand-in for the vendor share module API: the Matter share service (the tree's
// MatterDeviceShareService implements it).
package com.calverex.smart.sharedevice.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

public abstract class AbsMatterDeviceShareService extends MicroService {
    public abstract void gotoMatterShareDevice(Context context, String devId);

    public abstract void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback);

    public abstract void writeMatterAcl(String devId);

    public abstract void writeMatterAcl(String devId, boolean writeFailedGotoSetting, boolean shouldEnableMatter);
}
