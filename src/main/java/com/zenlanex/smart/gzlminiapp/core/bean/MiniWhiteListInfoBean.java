package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.ArrayList;
import java.util.List;

/** The kit methods that only listed mini programs may call. */
public class MiniWhiteListInfoBean {
    private List<MiniWhiteListInfoItem> kitWhitelistInfoList;

    public List<MiniWhiteListInfoItem> getKitWhitelistInfoList() {
        return kitWhitelistInfoList;
    }

    public void setKitWhitelistInfoList(List<MiniWhiteListInfoItem> kitWhitelistInfoList) {
        this.kitWhitelistInfoList = kitWhitelistInfoList;
    }

    /** One guarded method and the mini program ids allowed to call it. */
    public static class MiniWhiteListInfoItem {
        private String moduleName;
        private String methodName;
        private List<String> miniprogramIds = new ArrayList<>();

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public List<String> getMiniprogramIds() {
            return miniprogramIds;
        }

        public void setMiniprogramIds(List<String> miniprogramIds) {
            this.miniprogramIds = miniprogramIds;
        }
    }
}
