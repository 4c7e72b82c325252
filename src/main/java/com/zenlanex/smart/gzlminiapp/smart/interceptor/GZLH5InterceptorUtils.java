/*
 * Decides whether a web URL should open as a mini app page instead of a web view, and builds the
 * router request for it. buildMiniAppRedirect joins two maps keyed by biz code: the user's cached
 * business domains and the remote redirect config. A URL matches when its host and path equal a
 * cached domain entry and that biz code's config maps the path to a page. The first match in the
 * domain map's iteration order becomes a miniApp UrlBuilder; any missing input or no match gives
 * null.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.List;
import java.util.Map;

public class GZLH5InterceptorUtils {

    /**
     * Returns null when the user plugin or its user instance is unavailable; otherwise whatever
     * the user object's cache holds, keyed by biz code.
     */
    @Nullable
    private static Map<String, List<BizCodeDomainBean>> getCachedBizDomains() {
        IUserDomainPlugin thingUser = getThingUser();
        if (thingUser == null) return null;
        return thingUser.queryAllBizDomainsFromCache();
    }

    /**
     * Returns null unless the redirectEnable flag under miniApp:redirectMatch is true, and a
     * missing flag counts as false. Otherwise returns matchBiz, which may still be null or empty.
     */
    @Nullable
    private static Map<String, GZLH5RedirectInfo> getRedirectMatchMap() {
        ConfigValueGetter redirectMatch = ((TangramApiService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName()))
                .path("miniApp:redirectMatch");

        boolean redirectEnable = redirectMatch.valueBoolean("redirectEnable", false);
        if (!redirectEnable) {
            L.i("GZLH5InterceptorUtils", "redirect is disable, still webview");
            return null;
        }


        // The anonymous TypeWrapper subclass carries the generic map type for reading matchBiz;
        // null is the fallback when the key is absent.
        Map<String, GZLH5RedirectInfo> redirectMap = redirectMatch.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
        });
        return redirectMap;
    }

    @Nullable
    private static IThingUser getThingUser() {
        IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
        if (service == null) return null;
        return service.getUserInstance();
    }

    /**
     * Returns null when the URL is empty, no domains are cached, redirects are off or nothing
     * matches; executeUrl in the service interceptor turns that null into false.
     */
    @Nullable
    public static UrlBuilder buildMiniAppRedirect(Context context, String urlStr, @Nullable Bundle bundle) {
        if (TextUtils.isEmpty(urlStr)) {
            L.i("GZLH5InterceptorUtils", "url is empty, still webview");
            return null;
        }

        // 读取所有域名
        Map<String, List<BizCodeDomainBean>> queryAllDomains = getCachedBizDomains();
        if (queryAllDomains == null || queryAllDomains.size() == 0) {
            L.i("GZLH5InterceptorUtils", "domains is empty, still webview");
            return null;
        }

        Uri url = Uri.parse(urlStr);
        Map<String, GZLH5RedirectInfo> redirectMap = getRedirectMatchMap();
        if (redirectMap == null || redirectMap.size() == 0) {
            L.i("GZLH5InterceptorUtils", "redirectMap is empty, still webview");
            return null;
        }

        L.i("GZLH5InterceptorUtils", "redirect search....");

        for (Map.Entry<String, List<BizCodeDomainBean>> entry : queryAllDomains.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) continue; // biz code list 为空
            if (!redirectMap.containsKey(entry.getKey())) continue; // 是否关联上 业务编码

            L.i("GZLH5InterceptorUtils", "bizCode: " + entry.getKey() + " origin url : " + urlStr + " searching ...");
            // 循环domain list
            for (BizCodeDomainBean codeDomain : entry.getValue()) {
                GZLH5RedirectInfo info = redirectMap == null ? null : redirectMap.get(entry.getKey());
                if (info == null) continue;
                // An empty path counts as the root "/", so a bare-host URL can match a domain
                // entry whose uri is "/".
                String path = TextUtils.isEmpty(url.getPath()) ? "/" : url.getPath();
                if (!url.getHost().equals(codeDomain.getAppDomain()) || !path.equals(codeDomain.getUri()))
                    continue;
                // With no mapping for the exact path, the configured prefix is stripped once and
                // the lookup retried. Example: prefix "/help/" becomes "help"; "/help/faq" starts
                // with "/help/", substring(5) gives "/faq", and that must be a mapping key or the
                // entry is skipped.
                if (!info.getMappingPages().containsKey(path)) {
                    String prefix = TextUtils.isEmpty(info.getPrefix()) ? "" : info.getPrefix().replace("/", "");
                    if (path.startsWith("/" + prefix + "/")) {
                        path = path.substring(prefix.length() + 1);
                    }
                    if (!info.getMappingPages().containsKey(path)) continue;
                }

                String pagePath = info.getMappingPages() == null ? "" : info.getMappingPages()
                        .get(path);
                // A mapping key whose page is empty falls back to a page built from the path:
                // "/faq/" loses its leading and trailing slash and becomes "pages/faq/index".
                if (TextUtils.isEmpty(pagePath)) {
                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }
                    pagePath = String.format("pages/%s/index", path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
                }

                // A caller's bundle is reused and gains the new keys; a fresh one is made only
                // when none was passed.
                if (bundle == null) bundle = new Bundle();
                UrlBuilder miniAppBuilder = UrlRouter.makeBuilder(context, "miniApp", bundle);
                bundle.putString("uniqueCode", info.getEntryCode());
                bundle.putString("miniPagePath", pagePath);

                // Query parameters are written after uniqueCode and miniPagePath, so a query key
                // with either name overrides it. params is then set so the builder carries the
                // filled bundle.
                if (url.getQueryParameterNames() != null)
                    for (String key : url.getQueryParameterNames()) {
                        bundle.putString(key, url.getQueryParameter(key));
                    }
                miniAppBuilder.params = bundle;

                return miniAppBuilder;
            }

        }

        return null;
    }
}
