// Stand-in for the vendor SDK's cloud API request parameters: the API name, its version and the post data.
package com.calverex.smart.android.network;

import java.util.HashMap;
import java.util.Map;

public class ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new HashMap<>();
    private boolean sessionRequire = true;
    private boolean throwCache;
    private long gid;

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() { return apiName; }
    public String getApiVersion() { return apiVersion; }
    public void putPostData(String key, Object value) { postData.put(key, value); }
    public void setPostData(Map<String, Object> data) { postData.clear(); if (data != null) postData.putAll(data); }
    public Map<String, Object> getPostData() { return postData; }
    public void setSessionRequire(boolean sessionRequire) { this.sessionRequire = sessionRequire; }
    public boolean isSessionRequire() { return sessionRequire; }
    public void setThrowCache(boolean throwCache) { this.throwCache = throwCache; }
    public void setGid(long gid) { this.gid = gid; }
    public long getGid() { return gid; }
    /** The session the request is sent under: the signed-in user's one. */
    public String getSession() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingCloudStore.get().getCurrentUser();
        return user == null ? null : user.getSid();
    }
}
