// Stand-in for the vendor OTA module's firmware check service.
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;

public abstract class AbsOTACheckService extends MicroService {
    public abstract void check(Context context, String devId, IOTACheckResult result);
}
