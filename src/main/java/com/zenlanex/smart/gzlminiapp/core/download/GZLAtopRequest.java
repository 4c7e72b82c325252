/*
 * Builds parameter maps for the mini-program backend endpoints and sends them through
 * GZLWrapper.INSTANCE. requestSync calls return a BusinessResultWrapper; requestAsync calls report
 * to an OnResponseListener. Each endpoint name is the T_Y_Replace prefix plus a fixed suffix, and
 * each call site supplies its own API version string. Several calls send the app's package name as
 * bundleId. The class holds no state, so any instance behaves the same.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * gzl atop request interface
 */

public class GZLAtopRequest {

    /**
     * All endpoint names are computed once, at class initialization, from the prefix. whitelistApi
     * is public, so other classes can read it.
     */
    private static final String infoApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.info.get";
    private static final String basicLibraryApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.basiclibrary.get";
    private static final String experienceApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.experience.info.get";
    private static final String i18nApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.i18n.get";
    private static final String i18nBaseApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.i18n.base.get";
    private static final String entranceConfigApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.entrance.config.get";
    private static final String globalI18nApi = T_Y_Replace.getApiPrefix() + ".m.i18n.get";
    private static final String kitListApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.kit.list.query";
    private static final String authCheckApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.auth.check";
    public static final String whitelistApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.kit.whitelist.query";

    /**
     * A null or empty version or experience code is left out of the map rather than sent blank.
     * The dependency version map and the white mark are serialized together into one JSON string
     * under paramsJson. The server therefore receives a single string field holding an object with
     * keys dependencies and userMark.
     */
    private Map<String, Object> buildCommonParams(String miniAppId, String jssdkVersion,
                                                  @Nullable String miniAppVersion,
                                                  @Nullable String experienceCode) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("miniprogramId", miniAppId);
        postData.put("jssdkVersion", jssdkVersion);
        postData.put("bundleId", GZLMiniAppUtil.getContext().getPackageName());
        if (!TextUtils.isEmpty(miniAppVersion)) {
            postData.put("miniprogramVersion", miniAppVersion);
        }
        if (!TextUtils.isEmpty(experienceCode)) {
            postData.put("experienceCode", experienceCode);
        }
        JSONObject object = new JSONObject();
        object.put("dependencies", GZLMiniAppVersion.getVersionMap());
        object.put("userMark", GZLMiniAppUtil.getWhiteMark());
        postData.put("paramsJson", object.toJSONString());
        return postData;
    }


    /**
     * Blocking call keyed by the container version. Unlike buildCommonParams, the white mark goes
     * here as a top-level whiteMark field, not inside a JSON string.
     */
    public BusinessResultWrapper<MiniAppFrameworkInfo> getFrameworkInfo(final String nativeVersion) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("containerVersion", nativeVersion);
        postData.put("bundleId", GZLMiniAppUtil.getContext().getPackageName());
        postData.put("whiteMark", GZLMiniAppUtil.getWhiteMark());
        return GZLWrapper.INSTANCE.requestSync(basicLibraryApi, "1.0", postData, MiniAppFrameworkInfo.class);
    }

    /**
     * A null list returns null without sending anything, so callers must handle null as well as a
     * failed wrapper. The codes are sent as one serialized JSON array string.
     */
    public BusinessResultWrapper<CodeConfigResult> getCodeConfig(JSONArray list) {
        if (list == null) {
            return null;
        }
        Map<String, Object> postData = new HashMap<>();
        postData.put("entranceCodes", list.toJSONString());
        postData.put("bundleId", GZLMiniAppUtil.getContext().getPackageName());
        return GZLWrapper.INSTANCE.requestSync(entranceConfigApi, "1.0", postData, CodeConfigResult.class);
    }

    /**
     * Sends the same payload as fetchProductH5InfoBlocking, which is the synchronous twin, so any
     * change to the fixed moduleName, endId or osId values must be made in both.
     */
    public void fetchProductH5Info(String productId, OnResponseListener<String> onResponseListener) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("productId", productId);
        postData.put("moduleName", "h5");
        postData.put("endId", 2);
        postData.put("osId", 0);
        GZLWrapper.INSTANCE.requestAsync(globalI18nApi, "2.0", postData, String.class, onResponseListener);
    }

    public BusinessResultWrapper<String> fetchProductH5InfoBlocking(String productId) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("productId", productId);
        postData.put("moduleName", "h5");
        postData.put("endId", 2);
        postData.put("osId", 0);
        return GZLWrapper.INSTANCE.requestSync(globalI18nApi, "2.0", postData,String.class);
    }

    /**
     * Unlike the other calls, the kit list goes as a nested map under paramJson (without the s
     * used in buildCommonParams). queryType is fixed at 2, and how the nested map is encoded is
     * left to the wrapper.
     */
    public void queryKitList(ArrayList<PermissionKitBean> permissionList, OnResponseListener<JSONObject> listener) {
        Map<String, Object> postData = new HashMap<>();
        Map<String, Object> paramJson = new HashMap<>();
        paramJson.put("kitVersionList", permissionList);
        paramJson.put("queryType", 2);
        postData.put("paramJson", paramJson);
        GZLWrapper.INSTANCE.requestAsync(kitListApi, "1.0", postData, JSONObject.class, listener);
    }

    /**
     * The key here is miniProgramId with a capital P, while buildCommonParams uses miniprogramId;
     * each spelling belongs to its own endpoint.
     */
    public void checkAuth(String miniProgramId, OnResponseListener<Boolean> listener) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("miniProgramId", miniProgramId);
        GZLWrapper.INSTANCE.requestAsync(authCheckApi, "1.0", postData, Boolean.class, listener);
    }

    /**
     * Sends an empty parameter map; the whitelist query takes no arguments from this side.
     */
    public void getWhitelist(OnResponseListener<MiniWhiteListInfoBean> result) {
        Map<String, Object> postData = new HashMap<>();
        GZLWrapper.INSTANCE.requestAsync(whitelistApi,"1.0", postData, MiniWhiteListInfoBean.class, result);
    }

    /**
     * Fetches base language text by language key and version only, without a mini-program id or
     * bundleId.
     */
    public void fetchI18nBaseText(String langKey, String version, OnResponseListener<String> result) {
        Map<String, Object> postJData = new HashMap<>();
        postJData.put("langKey", langKey);
        postJData.put("version", version);
        GZLWrapper.INSTANCE.requestAsync(i18nBaseApi, "1.0", postJData, String.class, result);
    }



    /**
     * Blocking counterpart of getExperienceMiniAppInfo: same endpoint and version, but it passes a
     * null code, so experienceCode is never sent.
     */
    public BusinessResultWrapper<MiniAppInfo> getMiniAppInfo(String miniAppId, String jssdkVersion,
                                                             @Nullable String miniAppVersion) {
        Map<String, Object> postData = buildCommonParams(miniAppId, jssdkVersion, miniAppVersion, null);
        return GZLWrapper.INSTANCE.requestSync(infoApi, "4.0", postData, MiniAppInfo.class);
    }

    /**
     * Same payload as fetchMiniAppI18nBlocking below; keep the two in step.
     */
    public void fetchMiniAppI18n(String miniAppId, String langKey, String langPkgVersion,
                                 OnResponseListener<String> result) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("miniProgramId", miniAppId);
        postData.put("langKey", langKey);
        postData.put("version", langPkgVersion);
        postData.put("bundleId", GZLMiniAppUtil.getContext().getPackageName());

        GZLWrapper.INSTANCE.requestAsync(i18nApi, "2.0", postData, String.class, result);
    }
    public BusinessResultWrapper<String> fetchMiniAppI18nBlocking(String miniAppId, String langKey, String langPkgVersion) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("miniProgramId", miniAppId);
        postData.put("langKey", langKey);
        postData.put("version", langPkgVersion);
        postData.put("bundleId", GZLMiniAppUtil.getContext().getPackageName());
        return GZLWrapper.INSTANCE.requestSync(i18nApi, "2.0", postData, String.class);
    }

    /**
     * Calls the same info endpoint at version 4.0 as getMiniAppInfo. It adds experienceCode when
     * code is non-empty and delivers the result to the listener.
     */
    public void getExperienceMiniAppInfo(String miniAppId, String jssdkVersion,
                                         @Nullable String miniAppVersion,
                                         @Nullable String code,
                                         OnResponseListener<MiniAppInfo> listener) {
        Map<String, Object> postData = buildCommonParams(miniAppId, jssdkVersion, miniAppVersion, code);
        GZLWrapper.INSTANCE.requestAsync(infoApi, "4.0", postData, MiniAppInfo.class, listener);
    }

}
