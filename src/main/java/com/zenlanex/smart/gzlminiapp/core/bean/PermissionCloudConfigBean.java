package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The cloud's permission config: for each kit, its methods and the scopes they need. */
public class PermissionCloudConfigBean {
    private List<KitInfo> kitInfoList;

    public List<KitInfo> getKitInfoList() {
        return kitInfoList;
    }

    public void setKitInfoList(List<KitInfo> kitInfoList) {
        this.kitInfoList = kitInfoList;
    }

    public static class KitInfo {
        private String kitName;
        private String kitVersion;
        private List<KitMethodInfo> kitMethodInfoList;

        public String getKitName() {
            return kitName;
        }

        public void setKitName(String kitName) {
            this.kitName = kitName;
        }

        public String getKitVersion() {
            return kitVersion;
        }

        public void setKitVersion(String kitVersion) {
            this.kitVersion = kitVersion;
        }

        public List<KitMethodInfo> getKitMethodInfoList() {
            return kitMethodInfoList;
        }

        public void setKitMethodInfoList(List<KitMethodInfo> kitMethodInfoList) {
            this.kitMethodInfoList = kitMethodInfoList;
        }
    }

    public static class KitMethodInfo {
        private String plugin;
        private String methodName;
        private List<String> authScopeList;

        public String getPlugin() {
            return plugin;
        }

        public void setPlugin(String plugin) {
            this.plugin = plugin;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public List<String> getAuthScopeList() {
            return authScopeList;
        }

        public void setAuthScopeList(List<String> authScopeList) {
            this.authScopeList = authScopeList;
        }
    }
}
