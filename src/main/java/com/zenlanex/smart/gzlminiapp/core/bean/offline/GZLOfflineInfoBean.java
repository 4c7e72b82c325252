package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import java.util.Map;

/**
 * The offline bundle's index: the mini programs it carries, the JS framework, the container's
 * base language files and the entry codes it maps to mini program ids.
 */
public class GZLOfflineInfoBean {
    private Map<String, GZLOfflineMiniAppBean> miniprograms;
    private Source jssdk;
    private I18n baseI18n;
    private Map<String, String> entrycodeMapping;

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

    /** Where a packed source and its info file lie in the offline bundle. */
    public static class Source {
        private String infoPath;
        private String sourcePath;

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
