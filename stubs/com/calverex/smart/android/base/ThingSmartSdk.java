// Stand-in for the vendor SDK's base entry (com.calverex.smart.android.base.ThingSmartSdk): the
// application the SDK was started with (ThingHomeSdk.init) and its event bus.
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;

import de.greenrobot.event.EventBus;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }

    /** The SDK's one event bus (the same as ThingSdk's). */
    public static EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }
}
