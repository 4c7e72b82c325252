package com.calverex.smart.activator.core.kit.active.resumeactive;

/**
 * What a paused activation resumes with: the kind of resume, the device and the Wi-Fi chosen.
 */
public class ThingResumeActiveBuilder {
    private int resumeType;
    private String uuid;
    private String ssid;
    private String pwd;

    public int getResumeType() { return resumeType; }
    public ThingResumeActiveBuilder setResumeType(int resumeType) { this.resumeType = resumeType; return this; }
    public String getUuid() { return uuid; }
    public ThingResumeActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public String getSsid() { return ssid; }
    public ThingResumeActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getPwd() { return pwd; }
    public ThingResumeActiveBuilder setPwd(String pwd) { this.pwd = pwd; return this; }
}
