package com.zenlanex.smart.gzlminiapp.core.bean;

/** A mini program's cloud record: id, name, version, download URL and its check, auth, widget and functional parts. */
public class MiniAppInfo {
    private String miniProgramId;
    private String miniProgramName;
    private String versionCode;
    private int versionType;
    private int versionStatus;
    private String codeDownloadUrl;
    private String icon;
    private int experienceState;
    private boolean removed;
    private CheckInfo checkInfoVO;
    private AuthControl authControlVO;
    private MiniWidgetInfo widgetInfoVO;
    private MiniWidgetInfo functionalInfoVO;

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getExperienceState() {
        return experienceState;
    }

    public void setExperienceState(int experienceState) {
        this.experienceState = experienceState;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public CheckInfo getCheckInfoVO() {
        return checkInfoVO;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public AuthControl getAuthControlVO() {
        return authControlVO;
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public MiniWidgetInfo getWidgetInfoVO() {
        return widgetInfoVO;
    }

    public void setWidgetInfoVO(MiniWidgetInfo widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    public MiniWidgetInfo getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public void setFunctionalInfoVO(MiniWidgetInfo functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }
}
