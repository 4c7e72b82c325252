// Stand-in for the vendor call module: no media flows. A call may start while none is on; it reaches a
// device of the in-memory SDK store (the target id is its device id) and then stays on; any other target
// fails. Results come back on the main looper.
package com.calverex.smart.call.module.api;

import com.calverex.smart.home.sdk.ThingCloudStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class LocalCallModuleService extends ThingCallModuleService {
    private volatile String callingTarget;

    @Override
    public boolean canLaunchCall() {
        return callingTarget == null;
    }

    @Override
    public boolean isCalling() {
        return callingTarget != null;
    }

    @Override
    public void launchCall(String targetId, int timeout, String extra,
                           Function0<Unit> success, Function1<Throwable, Unit> failure) {
        ThingCloudStore store = ThingCloudStore.get();
        if (!canLaunchCall()) {
            store.post(() -> failure.invoke(new IllegalStateException("a call is already on")));
        } else if (targetId == null || store.getDevice(targetId) == null || timeout <= 0) {
            store.post(() -> failure.invoke(new IllegalArgumentException("no device " + targetId + " to call")));
        } else {
            callingTarget = targetId;
            store.post(success::invoke);
        }
    }
}
