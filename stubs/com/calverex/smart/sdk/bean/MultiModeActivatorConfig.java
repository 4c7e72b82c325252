// Stand-in for the vendor SDK's MultiModeActivatorConfig: settings of a batch multi-mode activation.
package com.calverex.smart.sdk.bean;

public class MultiModeActivatorConfig {
    public String ssid;
    public String pwd;
    public long timeout;
    public long gid;
    public String token;

    public static class Builder {
        private final MultiModeActivatorConfig config = new MultiModeActivatorConfig();

        public Builder setSsid(String ssid) { config.ssid = ssid; return this; }
        public Builder setPwd(String pwd) { config.pwd = pwd; return this; }
        public Builder setTimeout(long timeout) { config.timeout = timeout; return this; }
        public Builder setGid(long gid) { config.gid = gid; return this; }
        public Builder setToken(String token) { config.token = token; return this; }
        public MultiModeActivatorConfig build() { return config; }
    }
}
