/*
 * Screens mini-app bridge calls for network requests, file uploads, file downloads and two
 * API-request channels, checking the target host or API name against allow-lists before the call
 * may continue. processInfo gives its decision as a DealAction, and interceptAsync gives the same
 * decision through InterceptorCallback.proceed or cancel. When a MiniApp was given, the
 * allow-lists are collected from it through GZLFunctionalUtilsKt; otherwise they are read from the
 * AuthControl of the current MiniAppInfo. A rejected call reports a TUNIPluginError through the
 * result callback, and a key missing from its list is also passed to TrackUtil. Mini programs for
 * which GZLDebugUtil.isChecked is true skip every check.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

public class NetworkSafeInterceptor extends BaseInterceptor {
    /**
     * Set only by the MiniApp constructor; while it is null, every allow-list comes from
     * authControl instead.
     */
    private MiniApp miniApp;
    private MiniAppInfo miniAppInfo;
    //默认的配置信息
    private AuthControl authControl;

    /**
     * A null MiniAppInfo, or one without an AuthControl, leaves authControl as a new default
     * instance, so the list getters in processInfo and interceptAsync always have an object to
     * call.
     */
    public NetworkSafeInterceptor(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControl == null) {
            authControl = new AuthControl();
            GZLLog.warn("NetworkSafeInterceptor", "---AuthControl is null ---");
        }
    }

    /**
     * The key is the URL host when checkDomain is true, otherwise the "api" value of the params. A
     * key missing from the allow-list is rejected first; a listed host then goes through a second
     * per-program check, while API names pass as soon as they are listed.
     */
    private DealAction checkDomainOrApiAccess(String param, boolean checkDomain, List<String> whiteList, @Nullable IGZLResultCallback2<String> callback) {
        if (miniAppInfo == null) return DealAction.NEXT; // 无配置直接放行

        String key;
        if (checkDomain) {
            key = getUrlHost(param);
        } else {
            key = getApiName(param);
        }
        // 首先从白名单过滤掉非法的域名
        if (!DomainCheckUtils.containsDomain(whiteList, key)) {
            callErrorCallback(callback, checkDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.trackPathInfo(miniAppInfo, key);
            return DealAction.CONSUMED;
        }

        //域名校验，api 不做处理
        if (checkDomain && DomainCheckUtils.isValidCode(DomainCheckUtils.checkDomain(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), key, 0))) {
            // Reached for a listed host when isValidCode accepts the code that checkDomain returns
            // for this program id, version code and host; the call is stopped without a track
            // call.
            callErrorCallback(callback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
            return DealAction.CONSUMED;
        }

        return DealAction.NEXT;
    }

    /**
     * Makes the same decisions as checkDomainOrApiAccess, but each branch ends in exactly one
     * proceed or cancel call, and the second host check treats the code from checkDomain as a
     * rejection when GZLWrapper.isBlackType accepts it.
     */
    private void checkDomainOrApiAccessAsync(String param, boolean checkDomain, List<String> whiteList, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        if (miniAppInfo == null) {
            interceptorCallback.proceed();
            return;
        }

        String key;
        if (checkDomain) {
            key = getUrlHost(param);
        } else {
            key = getApiName(param);
        }
        // 首先从白名单过滤掉非法的域名
        if (!DomainCheckUtils.INSTANCE.containsDomain(whiteList, key)) {
            callErrorCallback(callback, checkDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.trackPathInfo(miniAppInfo, key);
            interceptorCallback.cancel();
        } else if (checkDomain) {
            //域名校验，api 不做处理
            int result = DomainCheckUtils.checkDomain(miniAppInfo.getMiniProgramId(),miniAppInfo.getVersionCode(),key,0);
            if (GZLWrapper.INSTANCE.isBlackType(result)) {
                callErrorCallback(callback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                interceptorCallback.cancel();
            } else {
                interceptorCallback.proceed();
            }
        } else {
            interceptorCallback.proceed();
        }
    }

    /**
     * Accepts an API name equal to an entry or starting with one. For example, with the list
     * ["m.light."], "m.light.on" is not equal to the entry but starts with it, so it passes. A
     * null or empty list rejects every name, while an empty name passes whenever the list has
     * entries.
     */
    private DealAction checkApiWhiteList(String param, List<String> whiteList, @Nullable IGZLResultCallback2<String> callback) {
        String apiName = getApiName(param);
        boolean isInList = false;
        boolean isStartWith = false;
        if (whiteList != null && !whiteList.isEmpty()) {
            if (!TextUtils.isEmpty(apiName)) {
                for (String item : whiteList) {
                    if (TextUtils.equals(item, apiName)) {
                        isInList = true;
                        break;
                    } else {
                        if (apiName.startsWith(item)) {
                            //支持api 白名单模糊匹配
                            isStartWith = true;
                        }
                    }
                }
                // The loop keeps scanning after a prefix hit and stops only on an exact match, so
                // the prefix result is used only when no entry matched exactly.
                if (!isInList) isInList = isStartWith;
            } else {
                isInList = true;
            }
        }
        if (!isInList) {
            callErrorCallback(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.trackPathInfo(miniAppInfo, apiName);
            return DealAction.CONSUMED;
        }
        return DealAction.NEXT;
    }

    /**
     * Reads the "api" field from the raw params string through getDataValue.
     */
    private String getApiName(String param) {
        return getDataValue(param, "api");
    }

    /**
     * Same matching rules as checkApiWhiteList, but the outcome is reported through
     * interceptorCallback.
     */
    private void checkApiWhiteListAsync(String param, List<String> whiteList, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        String apiName = getApiName(param);
        boolean isInList = false;
        boolean isStartWith = false;
        if (whiteList != null && !whiteList.isEmpty()) {
            if (!TextUtils.isEmpty(apiName)) {
                for (String item : whiteList) {
                    if (TextUtils.equals(item, apiName)) {
                        isInList = true;
                        break;
                    } else {
                        if (apiName.startsWith(item)) {
                            //支持api 白名单模糊匹配
                            isStartWith = true;
                        }
                    }
                }
                if (!isInList) isInList = isStartWith;
            } else {
                isInList = true;
            }
        }
        if (!isInList) {
            callErrorCallback(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.trackPathInfo(miniAppInfo, apiName);
            interceptorCallback.cancel();
        } else {
            interceptorCallback.proceed();
        }
    }

    private String getUrlHost(String param) {
        String url = getDataValue(param, "url");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        }
        return "";
    }

    /**
     * Dispatches on the "module.method" pair, and any pair not handled here returns NEXT. The Atop
     * channel is checked by exact API-name listing through checkDomainOrApiAccess, while the
     * Highway channel uses the prefix-capable checkApiWhiteList; both channels use the same auth
     * API list.
     */
    @Override
    public DealAction processInfo(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        //调试模式下放行
        if (miniAppInfo != null && GZLDebugUtil.INSTANCE.isChecked(miniAppInfo.getMiniProgramId())) return DealAction.NEXT;
        String moduleMethod = interceptorInfo.module + "." + interceptorInfo.method;
        switch (moduleMethod) {
            case "TUNIAPIRequestManager.apiRequestByAtop":
                List<String> atopWhiteList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.collectAuthApis(miniApp);
                return checkDomainOrApiAccess(interceptorInfo.params, false, atopWhiteList, callback);
            case "TUNINetworkManager.request":
                List<String> legalRequestDomainNameList = miniApp == null ? authControl.getLegalRequestDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalRequestDomains(miniApp);
                return checkDomainOrApiAccess(interceptorInfo.params, true, legalRequestDomainNameList, callback);
            case "TUNIMiniHighwayManager.apiRequestByHighway":
                List<String> highwayApiWhiteList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.collectAuthApis(miniApp);
                return checkApiWhiteList(interceptorInfo.params, highwayApiWhiteList, callback);
            case "TUNIUploadFileManager.uploadFile":
                List<String> legalDomainNameList = miniApp == null ? authControl.getLegalUploadFileDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalUploadDomains(miniApp);
                return checkDomainOrApiAccess(interceptorInfo.params, true, legalDomainNameList, callback);
            case "TUNIDownloadFileManager.downloadFile":
                List<String> downloadFileDomainNameList = miniApp == null ? authControl.getLegalDownloadFileDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalDownloadDomains(miniApp);
                return checkDomainOrApiAccess(interceptorInfo.params, true, downloadFileDomainNameList, callback);

        }
        return DealAction.NEXT;
    }

    /**
     * Uses the same cases and lists as processInfo. The default branch proceeds, so unrelated
     * calls are never left without an answer.
     */
    @Override
    public void interceptAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        //调试模式下放行
        if (miniAppInfo != null && GZLDebugUtil.INSTANCE.isChecked(miniAppInfo.getMiniProgramId())) {
            interceptorCallback.proceed();
            return;
        }
        String moduleMethod = interceptorInfo.module + "." + interceptorInfo.method;
        switch (moduleMethod) {
            case "TUNINetworkManager.request":
                List<String> legalRequestDomainNameList = miniApp == null ? authControl.getLegalRequestDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalRequestDomains(miniApp);
                checkDomainOrApiAccessAsync(interceptorInfo.params, true, legalRequestDomainNameList, callback,interceptorCallback);
                break;
            case "TUNIAPIRequestManager.apiRequestByAtop":
                List<String> atopWhiteList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.collectAuthApis(miniApp);
                checkDomainOrApiAccessAsync(interceptorInfo.params, false, atopWhiteList, callback,interceptorCallback);
                break;
            case "TUNIMiniHighwayManager.apiRequestByHighway":
                List<String> highwayApiWhiteList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.collectAuthApis(miniApp);
                checkApiWhiteListAsync(interceptorInfo.params, highwayApiWhiteList, callback,interceptorCallback);
                break;
            case "TUNIUploadFileManager.uploadFile":
                List<String> legalDomainNameList = miniApp == null ? authControl.getLegalUploadFileDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalUploadDomains(miniApp);
                checkDomainOrApiAccessAsync(interceptorInfo.params, true, legalDomainNameList, callback,interceptorCallback);
                break;
            case "TUNIDownloadFileManager.downloadFile":
                List<String> downloadFileDomainNameList = miniApp == null ? authControl.getLegalDownloadFileDomainNameList() :
                        GZLFunctionalUtilsKt.collectLegalDownloadDomains(miniApp);
                checkDomainOrApiAccessAsync(interceptorInfo.params, true, downloadFileDomainNameList, callback,interceptorCallback);
                break;
            default:
                interceptorCallback.proceed();
        }
    }

    /**
     * Leaves the result unchanged.
     */
    @Override
    public String encodeResultPath(@NonNull InterceptorInfo interceptorInfo) {
        return interceptorInfo.result;
    }

    /**
     * Updates the {@link MiniAppInfo}; the previous {@link AuthControl} is kept when the new one has none.
     *
     * @param miniAppInfo the updated {@link MiniAppInfo} bean
     */
    @Override
    public void onMiniAppInfoUpdated(@NonNull MiniAppInfo miniAppInfo) {
        // miniApp is left as it is, so when it is set, the allow-lists are still collected from it
        // and the new authControl is used only while miniApp is null.
        this.miniAppInfo = miniAppInfo;
        AuthControl authControlNew = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControlNew != null) this.authControl = authControlNew;
    }

    /**
     * Falls back to a new MiniAppInfo, so miniAppInfo is never null after this constructor and the
     * early pass for a missing MiniAppInfo in the check methods does not apply. A missing
     * AuthControl is logged as an error here, but only as a warning in the MiniAppInfo
     * constructor.
     */
    public NetworkSafeInterceptor(@Nullable MiniApp miniApp) {
        this.miniApp = miniApp;
        miniAppInfo = miniApp != null && miniApp.getMiniAppInfo() != null ? miniApp.getMiniAppInfo() : new MiniAppInfo();
        authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControl == null) {
            authControl = new AuthControl();
            GZLLog.error("NetworkSafeInterceptor", "---AuthControl is null ---");
        }
    }
}
