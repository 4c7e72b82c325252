package com.calverex.smart.activator.plug.mesosphere.api;

import android.app.Activity;

public interface IThingWifiOperate {
    void startWifiChangeOperate(Activity activity, String devId, IThingWifiInputOperateCallback callback);
}
