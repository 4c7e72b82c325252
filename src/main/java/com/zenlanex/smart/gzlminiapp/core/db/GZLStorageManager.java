/*
 * Persists mini app metadata. Per-app MiniAppInfo JSON goes into the "gzl_miniapp_info_dir" store
 * under keys built from a prefix, the app id and an optional version. Framework info, i18n data,
 * the deleted-container version and the verify status go to the global GZLMMKVManager store. The
 * offline cache manager is given the same info store, so clearAll empties both the info entries
 * and that cache.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class GZLStorageManager {
    private static IMMKVManagerWrapper infoStorage;

    @Nullable
    public static MiniAppInfo getCachedMiniAppInfo(ResourceDownloadType resourceDownloadType, @Nullable String appId, @Nullable String appVersionCode) {
        // An empty appId or a missing entry returns null, and malformed stored JSON makes fastjson
        // throw.
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        // The key must be built the same way as in saveMiniAppInfoByVersion for a saved entry to
        // be found.
        String infoStr = getInfoStorage().getString(buildInfoKey(resourceDownloadType, appId, appVersionCode), "");
        if (TextUtils.isEmpty(infoStr)) {
            return null;
        } else {
            return JSON.parseObject(infoStr, MiniAppInfo.class);
        }
    }

    public static void clearAll() {
        // Only keys whose values parse to a MiniAppInfo are removed; empty or unparseable entries
        // stay.
        List<String> miniAppInfoKeys = getValidMiniAppInfoKeys();
        if (!miniAppInfoKeys.isEmpty()) {
            for (String key : miniAppInfoKeys) {
                getInfoStorage().remove(key);
            }
        }
        getOfflineStorageManager().clearCache();
    }

    public static void removeFrameworkInfo() {
        // The entry is removed from the info store and blanked in the global store.
        // getFrameworkInfo reads the global store, so it returns null afterwards.
        getInfoStorage().remove("miniapp_framework_info");
        GZLMMKVManager.putString("miniapp_framework_info", "");
    }

    @NonNull
    public static List<String> getValidMiniAppInfoKeys() {
        List<String> keys = new ArrayList<>();
        String[] allKeys = getInfoStorage().getAllKeys();
        if (allKeys == null) {
            return keys;
        }

        for (String key : allKeys) {
            String infoStr = getInfoStorage().getString(key, "");
            if (!TextUtils.isEmpty(infoStr)) {
                try {
                    MiniAppInfo info = JSON.parseObject(infoStr, MiniAppInfo.class);
                    if (info != null) {
                        keys.add(key);
                    }
                } catch (JSONException exception) {
                    GZLLog.warn("GZLStorageManager", exception.getMessage());
                }
            }
        }
        return keys;
    }

    public static IGZLConfigKVManager getConfigKVManager() {
        return GZLConfigKVManager.getInstance();
    }

    @NonNull
    public static String getContainerBaseI18n() {
        String result = GZLMMKVManager.getString("miniapp_container_base_i18n");
        // A null value is mapped to an empty string to keep the non-null contract.
        return result == null ? "" : result;
    }

    public static String getDeletedContainer() {
        return GZLMMKVManager.getStringOrDefault("miniapp_deleted_container","");
    }

    public static MiniAppFrameworkInfo getFrameworkInfo() {
        String saveInfo = GZLMMKVManager.getStringOrDefault("miniapp_framework_info","");
        if (!TextUtils.isEmpty(saveInfo)) {
            return JSON.parseObject(saveInfo, MiniAppFrameworkInfo.class);
        }
        return null;
    }

    public static MiniAppInfo getMiniAppInfo(String miniAppId) {
        // The fixed "miniapp_info_" prefix pairs with saveMiniAppInfo, not with the prefixed or
        // versioned save methods.
        String key = "miniapp_info_" + miniAppId;
        String infoStr = getInfoStorage().getString(key, "");
        if (!TextUtils.isEmpty(infoStr)) {
            return JSON.parseObject(infoStr, MiniAppInfo.class);
        }
        return null;
    }

    private static String buildInfoKey(ResourceDownloadType resourceDownloadType, @NonNull String appId, @Nullable String appVersionCode) {
        if (TextUtils.isEmpty(appVersionCode)) {
            // With prefix "P", appId "a1" and version "2", the key is "Pa1_2". Without a version
            // it is "Pa1", the same key that saveMiniAppInfoWithPrefix writes.
            return String.format("%s%s", resourceDownloadType.getInfoPrefix(), appId);
        } else {
            return String.format("%s%s_%s", resourceDownloadType.getInfoPrefix(), appId, appVersionCode);
        }
    }

    public static IMMKVManagerWrapper getInfoStorage() {
        // Created once on first access and shared with the offline cache manager.
        if (infoStorage == null) {
            infoStorage = GZLWrapper.INSTANCE.createMMKVManager(GZLMiniAppUtil.getContext(), "gzl_miniapp_info_dir");
        }
        return infoStorage;
    }

    public static IGZLOfflineStorageManager getOfflineStorageManager() {
        return GZLOfflineCacheManager.getInstance(GZLStorageManager.getInfoStorage());
    }

    public static void saveMiniAppInfo(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            // A null mini program id gives the key "miniapp_info_null".
            String key = "miniapp_info_" + miniAppInfo.getMiniProgramId();
            getInfoStorage().set(key, JSON.toJSONString(miniAppInfo));
        }
    }

    public static int getVerifyStatus() {
        // Defaults to 1 when no status was ever saved.
        return GZLMMKVManager.getInt("miniapp_verify_status",1);
    }

    public static void saveMiniAppInfoWithPrefix(ResourceDownloadType resourceDownloadType, MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            String key = resourceDownloadType.getInfoPrefix() + miniAppInfo.getMiniProgramId();
            getInfoStorage().set(key, JSON.toJSONString(miniAppInfo));
        }
    }

    public static void saveMiniAppInfoByVersion(ResourceDownloadType resourceDownloadType, @Nullable MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }

        // An empty version code writes to the same key as saveMiniAppInfoWithPrefix.
        getInfoStorage().set(buildInfoKey(resourceDownloadType, miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode()), JSON.toJSONString(miniAppInfo));
    }

    /**
     * 保存基座i18n数据
     */
    public static void saveContainerBaseI18n(String data) {
        GZLMMKVManager.putString("miniapp_container_base_i18n",data);
    }

    public static void saveDeletedContainer(String version) {
        GZLMMKVManager.putString("miniapp_deleted_container",version);
    }

    public static void saveFrameworkInfo(MiniAppFrameworkInfo miniAppFrameworkInfo) {
        if (miniAppFrameworkInfo != null) {
            String jsonString = JSON.toJSONString(miniAppFrameworkInfo);
            //移除签名和公钥字段
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null) {
                jsonObject.remove("sign");
                jsonObject.remove("publicKey");
                jsonString = jsonObject.toJSONString();
            }
            GZLMMKVManager.putString("miniapp_framework_info",jsonString);
        }
    }

    public static void saveVerifyStatus(int isCloseVerifySign) {
        GZLMMKVManager.putInt("miniapp_verify_status",isCloseVerifySign);
    }
}
