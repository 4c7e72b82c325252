// Stand-in for the vendor SDK's ApiParams (the app-side name of ThingApiParams).
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) { super(apiName, apiVersion); }

    /** Highway requests: the HTTP method, the business body and the common parameters. */
    public String httpMethod;
    public com.alibaba.fastjson.JSONObject businessParams;
    public java.util.Map<String, Object> commonParams;
    /** The signed-in session this request would carry; null when nobody is signed in. */
    public String session;

    public boolean getSessionRequire() { return isSessionRequire(); }
}
