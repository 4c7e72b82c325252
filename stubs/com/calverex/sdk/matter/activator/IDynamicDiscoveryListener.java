// Stand-in for the vendor SDK's IDynamicDiscoveryListener: Matter discovery events.
package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.bean.ThingMatterDiscovery;

public interface IDynamicDiscoveryListener {
    void onError(String errorCode, String errorMsg);

    void onFound(ThingMatterDiscovery discovery);
}
