// Stand-in for the HMS Ads SDK's ad request (no ad ever loads).
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
