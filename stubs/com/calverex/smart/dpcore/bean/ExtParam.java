// Stand-in for the home-page card container's provider parameters (vendor dpcore library, outside
// code, not served): the provider's cloud configuration.
package com.calverex.smart.dpcore.bean;

import com.alibaba.fastjson.JSONObject;

public class ExtParam {
    private JSONObject cloudConfig;

    public JSONObject getCloudConfig() {
        return cloudConfig;
    }

    public void setCloudConfig(JSONObject cloudConfig) {
        this.cloudConfig = cloudConfig;
    }
}
