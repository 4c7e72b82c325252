package com.calverex.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sharedevice.ui.DevShareEditActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * The share module's route: a device's share entry opens the device's share list for the device in
 * the "intent_devid" extra.
 */
@ThingRouter(ShareDeviceApp.ACTIVITY_DEV_SHARE_EDIT)
public class ShareDeviceApp extends ModuleApp {

    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";
    public static final String EXTRA_DEV_ID = "intent_devid";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, DevShareEditActivity.class).putExtras(bundle)
                .putExtra(DevShareEditPresenter.SHARE_DEVICE_ID, bundle.getString(EXTRA_DEV_ID));
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
