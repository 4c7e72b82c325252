// Stand-in for the route module of the vendor's device network-setting pages (outside code, not in the
// tree): the "DeviceNetInfo" route that DefaultNetSettingUsecase opens leads to DeviceNetInfoActivity,
// with the route's extras ("devId").
package com.calverex.smart.device.net.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("DeviceNetInfo")
public class DeviceNetInfoApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, DeviceNetInfoActivity.class).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
