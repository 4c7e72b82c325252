// Stand-in for the vendor call module's service (calls between the app and a device).
package com.calverex.smart.call.module.api;

import com.calverex.smart.api.service.MicroService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ThingCallModuleService extends MicroService {
    public abstract boolean canLaunchCall();

    public abstract boolean isCalling();

    public abstract void launchCall(String targetId, int timeout, String extra,
                                    Function0<Unit> success, Function1<Throwable, Unit> failure);
}
