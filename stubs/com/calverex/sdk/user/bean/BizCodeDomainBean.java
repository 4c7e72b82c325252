// Stand-in for the vendor user SDK's business-domain bean: one domain and path of a business code.
package com.calverex.sdk.user.bean;

public class BizCodeDomainBean {
    private String appDomain;
    private String uri;

    public String getAppDomain() { return appDomain; }

    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }
}
