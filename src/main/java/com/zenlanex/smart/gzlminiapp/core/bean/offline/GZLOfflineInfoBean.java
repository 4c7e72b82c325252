package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;

import java.util.Map;

/**
 * The offline bundle's index: the mini programs it carries, the JS framework, the container's
 * base language files and the entry codes it maps to mini program ids.
 */
public class GZLOfflineInfoBean implements Parcelable {
    private Map<String, GZLOfflineMiniAppBean> miniprograms;
    private Source jssdk;
    private I18n baseI18n;
    private Map<String, String> entrycodeMapping;

    /** Kept in the key-value store as its JSON text. */
    public static final Creator<GZLOfflineInfoBean> CREATOR = new Creator<GZLOfflineInfoBean>() {
        @Override
        public GZLOfflineInfoBean createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), GZLOfflineInfoBean.class);
        }

        @Override
        public GZLOfflineInfoBean[] newArray(int size) {
            return new GZLOfflineInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public Map<String, GZLOfflineMiniAppBean> getMiniprograms() {
        return miniprograms;
    }

    public void setMiniprograms(Map<String, GZLOfflineMiniAppBean> miniprograms) {
        this.miniprograms = miniprograms;
    }

    public Source getJssdk() {
        return jssdk;
    }

    public void setJssdk(Source jssdk) {
        this.jssdk = jssdk;
    }

    public I18n getBaseI18n() {
        return baseI18n;
    }

    public void setBaseI18n(I18n baseI18n) {
        this.baseI18n = baseI18n;
    }

    public Map<String, String> getEntrycodeMapping() {
        return entrycodeMapping;
    }

    public void setEntrycodeMapping(Map<String, String> entrycodeMapping) {
        this.entrycodeMapping = entrycodeMapping;
    }

    /**
     * Where a packed source and its info file lie in the offline bundle; a mini program's also
     * names its entry page and its functional pages.
     */
    public static class Source {
        private String infoPath;
        private String sourcePath;
        private String pagePath;
        private Map<String, FunctionalPageConfigBean> functionalPages;

        public String getPagePath() {
            return pagePath;
        }

        public void setPagePath(String pagePath) {
            this.pagePath = pagePath;
        }

        public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
            return functionalPages;
        }

        public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
            this.functionalPages = functionalPages;
        }

        public String getInfoPath() {
            return infoPath;
        }

        public void setInfoPath(String infoPath) {
            this.infoPath = infoPath;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }
    }

    /** Paths of the Chinese and English language files. */
    public static class I18n {
        private String zh;
        private String en;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}
