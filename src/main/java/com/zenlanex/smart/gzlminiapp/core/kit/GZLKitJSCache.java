package com.zenlanex.smart.gzlminiapp.core.kit;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GZLKitJSCache {
    private static final Map<String, String> kitPathCache = new HashMap<>();
    private static String[] kitAssetFiles;

    /**
     * Returns the script text, not a path, for a kit name, read from the asset
     * "kit_js/miniapp_<name>.js". Returns "" when the name is empty or no asset matches. Only
     * non-empty results are cached, so a miss rescans the list on every call.
     */
    private static String getKitScriptPath(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (kitPathCache.containsKey(str)) {
            String str2 = kitPathCache.get(str);
            if (!TextUtils.isEmpty(str2)) {
                return str2;
            }
        }
        // The asset listing is retried on each call for as long as it has failed or come back
        // empty.
        if (kitAssetFiles == null || kitAssetFiles.length <= 0) {
            AssetManager assets = GZLMiniAppUtil.getApplication().getAssets();
            try {
                kitAssetFiles = assets.list("kit_js");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (kitAssetFiles != null && kitAssetFiles.length > 0) {
            String concat = "miniapp_".concat(str).concat(".js");
            for (String str3 : kitAssetFiles) {
                if (TextUtils.equals(str3, concat)) {
                    String readAssetToString = GZLFileUtils.readAssetToString(GZLMiniAppUtil.getApplication(), "kit_js" + File.separator + str3);
                    if (!TextUtils.isEmpty(readAssetToString)) {
                        kitPathCache.put(str, readAssetToString);
                        return readAssetToString;
                    }
                }
            }
        }
        return "";
    }

    public static String buildNativeKitsScript(Map<String, Object> map) {
        Map<String, String> versionMap = GZLMiniAppVersion.getVersionMap();
        if (versionMap == null || versionMap.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("function getNativeKits(){");
        boolean z = false;
        for (Map.Entry<String, String> entry : versionMap.entrySet()) {
            String key = entry.getKey();
            // The entry named T_Y_Replace.getTy() plus "Kit" is looked up under the asset name
            // "BizKit".
            if ((T_Y_Replace.getTy() + "Kit").equals(key)) {
                key = "BizKit";
            }
            String kitScriptPath = getKitScriptPath(key);
            if (!TextUtils.isEmpty(kitScriptPath)) {
                z = true;
            }
            sb.append(kitScriptPath).append("\n");
        }
        // The ";" is added only when at least one kit script was appended. It ends the last script
        // before the return statement. Each entry still adds "\n", even when its script is "".
        if (z) {
            sb.append(";");
        }
        sb.append("return window.__nativeRegisterKits;").append("};\n");
        return sb.toString();
    }
}
