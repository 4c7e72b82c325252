// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt:
// no push channel is available here, so checks answer no and registrations report failure.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** Status of a call to an absent push service. */
    public static final int SERVICE_MISSING = 907135000;

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "push service not available");
    }
}
