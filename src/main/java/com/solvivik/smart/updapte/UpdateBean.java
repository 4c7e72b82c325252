/*
 * Serializable record of the server's latest version, read by CheckUpdateUtil and CustomUpdatePop.
 * updateType steers the flow: 0 never prompts on the automatic check, 1 prompts unless that
 * version was ignored and offers cancel, 2 always prompts and offers cancel, 3 always prompts with
 * no cancel and cannot be dismissed by back or an outside tap.
 */
package com.solvivik.smart.updapte;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private String id;
    private String allowLowestVersion;
    private String appPlatform;
    /**
     * Dotted version compared segment by segment against the installed one; empty means never
     * newer.
     */
    private String appVersion;
    private Integer tenantId;
    /**
     * Rendered as HTML in the popup; empty leaves the default text.
     */
    private String updateContent;
    /**
     * Null behaves like 1 in shouldPromptUpdate but hides cancel and blocks dismissal in the
     * popup.
     */
    private Integer updateType;
    private String upgradeTime;
    /**
     * Download address the popup fetches the installer from.
     */
    private String resUrl;

    public String getAllowLowestVersion() {
        return allowLowestVersion;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getId() {
        return id;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public void setAllowLowestVersion(String allowLowestVersion) {
        this.allowLowestVersion = allowLowestVersion;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    /**
     * Boxes the primitive into the Integer field; the Integer overload below also accepts null.
     */
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Same boxing as setTenantId; a null type is only possible through the Integer overload or
     * deserialization.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    /**
     * Lists every field, with string values in single quotes.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "id='" + id + '\'' +
                ", allowLowestVersion='" + allowLowestVersion + '\'' +
                ", appPlatform='" + appPlatform + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", tenantId=" + tenantId +
                ", updateContent='" + updateContent + '\'' +
                ", updateType=" + updateType +
                ", upgradeTime='" + upgradeTime + '\'' +
                ", resUrl='" + resUrl + '\'' +
                '}';
    }
}
