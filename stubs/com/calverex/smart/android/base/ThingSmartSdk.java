// Stand-in for the vendor SDK's base entry (com.calverex.smart.android.base.ThingSmartSdk): the
// application the SDK was started with (ThingHomeSdk.init).
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }
}
