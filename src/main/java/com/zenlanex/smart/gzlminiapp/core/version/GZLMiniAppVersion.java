/*
 * Supplies the container version string and a map from npm module name to module version.
 * getVersion first uses a debug override from GZLDebugUtil, then a cached value, then
 * MiniAppVersion's value cut at its first hyphen, and finally a fixed default. getVersionMap
 * builds the map lazily from a bundled JSON asset. It builds the map again whenever the stored map
 * is null or empty, so a failed load is retried on the next call.
 */
package com.zenlanex.smart.gzlminiapp.core.version;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.calverex.smart.miniapp.MiniAppVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppVersion {
    private static Map<String, String> versionMap = null;
    private static String cachedVersion;

    public static Map<String, String> getVersionMap() {
        if (versionMap == null || versionMap.isEmpty()) {
            versionMap = loadVersionMap();
        }
        return versionMap;
    }

    public static String getVersion() {
        if (!TextUtils.isEmpty(GZLDebugUtil.getContainerVersion())) {
            return GZLDebugUtil.getContainerVersion();
        }
        String version = cachedVersion;
        if (TextUtils.isEmpty(version)) {
            version = MiniAppVersion.getMiniAppVersion();
            if (!TextUtils.isEmpty(version)) {
                // Only the part before the first hyphen is kept and cached, so "2.3.1-beta"
                // becomes "2.3.1".
                if (version.contains("-")) {
                    version = version.substring(0, version.indexOf("-"));
                }
                cachedVersion = version;
                return version;
            }
            // The default is not cached, so MiniAppVersion is asked again on the next call.
            return "2.0.0";
        }
        return version;
    }

    private static Map<String, String> loadVersionMap() {
        AssetManager assetManager = GZLMiniAppUtil.getApplication().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open("thing_pbt_group_config.json");
            String pbtConfig = GZLFileUtils.readStreamToString(is);
            if (TextUtils.isEmpty(pbtConfig)) {
                GZLLog.error("GZLVersion", "---assets config json is null! -> thing_pbt_group_config.json");
                return null;
            }
            // 将 json 中关于模块相关字段的配置信息，解析为 List
            List<CBTGroupInfo> pbtModules = JSON.parseArray(pbtConfig, CBTGroupInfo.class);
            // 取出 npm 中的模块名字与版本名字关系，Map<模块名字，版本名字>
            if (pbtModules == null || pbtModules.isEmpty()) {
                return null;
            }
            Map<String, String> pbtModuleMap = new HashMap<>();
            // If two entries share an npmName, the later one in the array wins.
            for (CBTGroupInfo item : pbtModules) {
                pbtModuleMap.put(item.npmName, item.version);
            }
            return pbtModuleMap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Keep
    public static class CBTGroupInfo {
        public String PBTGroupName;
        public String npmName;
        public String version;
    }

}
