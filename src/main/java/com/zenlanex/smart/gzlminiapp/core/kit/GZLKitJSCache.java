/*
 * Builds the source of a JavaScript function, getNativeKits, that runs the script of each kit
 * named in the version map and then returns window.__nativeRegisterKits. buildNativeKitsScript
 * walks the version map's keys and fetches each kit's script through getKitScript. getKitScript
 * reads the kit_js asset folder's file list once and keeps scripts by kit name. Both live in
 * static state that is shared by every call in the process.
 */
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
    /**
     * Maps kit name to script text. Only non-empty scripts are stored here.
     */
    private static final Map<String, String> kitScriptCache = new HashMap<>();
    /**
     * File names under the kit_js assets folder. Stays null until the first lookup, and is listed
     * again whenever it is null or empty.
     */
    private static String[] kitAssetFiles;

    /**
     * Returns the script text for a kit name, read from the asset
     * "kit_js/miniapp_<name>.js". Returns "" when the name is empty or no asset matches. Only
     * non-empty results are cached, so a miss rescans the list on every call.
     */
    private static String getKitScript(String kitName) {
        if (TextUtils.isEmpty(kitName)) {
            return "";
        }
        if (kitScriptCache.containsKey(kitName)) {
            String cachedScript = kitScriptCache.get(kitName);
            if (!TextUtils.isEmpty(cachedScript)) {
                return cachedScript;
            }
        }
        // If listing throws, the array stays null, so the next lookup tries to list again.
        if (kitAssetFiles == null || kitAssetFiles.length <= 0) {
            AssetManager assets = GZLMiniAppUtil.getApplication().getAssets();
            try {
                kitAssetFiles = assets.list("kit_js");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (kitAssetFiles != null && kitAssetFiles.length > 0) {
            // For example, kit name "BizKit" matches only an asset named exactly
            // "miniapp_BizKit.js". The match is case-sensitive because TextUtils.equals is used.
            String assetName = "miniapp_".concat(kitName).concat(".js");
            for (String assetFile : kitAssetFiles) {
                if (TextUtils.equals(assetFile, assetName)) {
                    String script = GZLFileUtils.readAssetToString(GZLMiniAppUtil.getApplication(), "kit_js" + File.separator + assetFile);
                    if (!TextUtils.isEmpty(script)) {
                        kitScriptCache.put(kitName, script);
                        return script;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Result shape: "function getNativeKits(){" + each script followed by "\n" + ";" if any script
     * was found + "return window.__nativeRegisterKits;};\n". Returns "" when the version map is
     * null or empty.
     */
    public static String buildNativeKitsScript(Map<String, Object> dependencies) {
        Map<String, String> versionMap = GZLMiniAppVersion.getVersionMap();
        if (versionMap == null || versionMap.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("function getNativeKits(){");
        boolean hasKitScript = false;
        for (Map.Entry<String, String> entry : versionMap.entrySet()) {
            String key = entry.getKey();
            // The key equal to T_Y_Replace.getTy() plus "Kit" is looked up under the kit name
            // "BizKit" instead.
            if ((T_Y_Replace.getTy() + "Kit").equals(key)) {
                key = "BizKit";
            }
            String kitScript = getKitScript(key);
            if (!TextUtils.isEmpty(kitScript)) {
                hasKitScript = true;
            }
            // Kits with no script still add an empty line, so the newline count equals the number
            // of version entries.
            sb.append(kitScript).append("\n");
        }
        if (hasKitScript) {
            sb.append(";");
        }
        sb.append("return window.__nativeRegisterKits;").append("};\n");
        return sb.toString();
    }
}
