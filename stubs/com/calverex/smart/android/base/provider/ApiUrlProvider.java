// Stand-in for the vendor SDK's cloud address provider: only the region used before sign-in.
package com.calverex.smart.android.base.provider;

import android.content.Context;

public final class ApiUrlProvider {
    private static final String DEFAULT_REGION = "AZ";

    private ApiUrlProvider() {
    }

    public static String getDefaultRegion(Context context) {
        return DEFAULT_REGION;
    }
}
