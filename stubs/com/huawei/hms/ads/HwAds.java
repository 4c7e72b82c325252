// Stand-in for the HMS Ads SDK (com.huawei.hms.ads, not served by the reachable registries). An ad
// service is not rebuilt: initialising does nothing and no ad ever loads.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
