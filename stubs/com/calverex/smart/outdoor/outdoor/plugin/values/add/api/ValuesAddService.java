// Stand-in for the value-added services plug-in's API (outside code, not served): the service type
// that the outdoor module registers, through which panels choose the alarm notice channels.
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class ValuesAddService extends MicroService {

    public abstract void selectAlarmMode(Activity activity, Map<String, Boolean> flagParam, ValuesAddCallback callback);
}
