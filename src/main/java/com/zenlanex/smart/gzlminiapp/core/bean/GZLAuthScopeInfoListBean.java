package com.zenlanex.smart.gzlminiapp.core.bean;

import java.io.Serializable;
import java.util.List;

/** The data scopes a mini program may be granted, with their language keys and icons. */
public class GZLAuthScopeInfoListBean {
    private List<GZLAuthScopeInfoBean> dataAuthInfoList;

    public List<GZLAuthScopeInfoBean> getDataAuthInfoList() {
        return dataAuthInfoList;
    }

    public void setDataAuthInfoList(List<GZLAuthScopeInfoBean> dataAuthInfoList) {
        this.dataAuthInfoList = dataAuthInfoList;
    }

    public static class GZLAuthScopeInfoBean implements Serializable {
        private String scope;
        private String i18nCode;
        private String icon;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getI18nCode() {
            return i18nCode;
        }

        public void setI18nCode(String i18nCode) {
            this.i18nCode = i18nCode;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
