package com.zenlanex.smart.gzlminiapp.core.bean;

/** Which mini app instance opened which. */
public class RelationInfo {
    public String parentMiniAppId;
    public String parentExtraId;
    public String childMiniAppId;
    public String childExtraId;

    public String getParentMiniAppId() {
        return parentMiniAppId;
    }

    public void setParentMiniAppId(String parentMiniAppId) {
        this.parentMiniAppId = parentMiniAppId;
    }

    public String getParentExtraId() {
        return parentExtraId;
    }

    public void setParentExtraId(String parentExtraId) {
        this.parentExtraId = parentExtraId;
    }

    public String getChildMiniAppId() {
        return childMiniAppId;
    }

    public void setChildMiniAppId(String childMiniAppId) {
        this.childMiniAppId = childMiniAppId;
    }

    public String getChildExtraId() {
        return childExtraId;
    }

    public void setChildExtraId(String childExtraId) {
        this.childExtraId = childExtraId;
    }
}
