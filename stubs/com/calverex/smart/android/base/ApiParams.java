// Stand-in for the vendor SDK's ApiParams (the app-side name of ThingApiParams).
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) { super(apiName, apiVersion); }
}
