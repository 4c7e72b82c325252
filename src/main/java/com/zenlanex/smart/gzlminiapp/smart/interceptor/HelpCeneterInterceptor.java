/*
 * Router interceptor that turns web and browser routes into mini app routes when the target URL
 * belongs to a configured business domain. intercept filters by target and hands the builder to
 * applyRedirect, which mutates it in place. applyRedirect reads the URL from the params bundle,
 * then matches host and path against the cached biz domains and the miniApp:redirectMatch config.
 * On the first match it switches the target to miniApp and adds the entry code, page path and
 * query parameters. A random request id ties the URL event to the redirect event.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

@ThingRouteInterceptor({"thingweb", "hybrid_browser", "browser"})
public class HelpCeneterInterceptor implements RouterInterceptor {
    // Sent for each URL that reaches the lookup, tagged with the id that reportRedirectEvent
    // reuses so the two events can be paired.
    private void reportUrlEvent(String id, String url) {
        HashMap<String, Object> attributes = new HashMap<>(4);
        attributes.put("id", id);
        attributes.put("url", url);
        GZLWrapper.INSTANCE.event("335d21db121ecd8364ed3255ea131d96", attributes);
    }

    // Sent only when a redirect is applied, with the matched entry code and biz code.
    private void reportRedirectEvent(String id, String entryCode, String bizCode) {
        HashMap<String, Object> attributes = new HashMap<>(4);
        attributes.put("id", id);
        attributes.put("entryCode", entryCode);
        attributes.put("bizCode", bizCode);
        GZLWrapper.INSTANCE.event("17f79f2d42687bacb25407d85cbfa9ff", attributes);
    }

    @Nullable
    private Map<String, List<BizCodeDomainBean>> getCachedBizDomains() {
        IUserDomainPlugin thingUser = getThingUser();
        if (thingUser == null) return null;
        return thingUser.queryAllBizDomainsFromCache();
    }

    // Null unless redirectEnable is true; otherwise the matchBiz map keyed by biz code, which may
    // be null or empty.
    @Nullable
    private Map<String, GZLH5RedirectInfo> getRedirectMatchMap() {
        ConfigValueGetter redirectMatch = ((TangramApiService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName()))
                .path("miniApp:redirectMatch");

        boolean redirectEnable = redirectMatch.valueBoolean("redirectEnable", false);
        if (!redirectEnable) {
            L.i("HelpCeneterInterceptor", "redirect is disable, still webview");
            return null;
        }


        Map<String, GZLH5RedirectInfo> redirectMap = redirectMatch.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
        });
        return redirectMap;
    }

    // Returns the same builder whether or not it redirects; a null params bundle leaves it
    // untouched.
    private UrlBuilder applyRedirect(UrlBuilder urlBuilder) {
        Bundle bundle = urlBuilder.params;
        if (bundle == null) return urlBuilder;

        // For the browser target the "url" key is used only when "Uri" is empty; a non-empty "Uri"
        // is cleared, so such a builder stays unchanged.
        String urlStr = bundle.getString("Uri");

        if ("browser".equals(urlBuilder.target)) {
            if (TextUtils.isEmpty(urlStr))
                urlStr = bundle.getString("url");
            else
                urlStr = null;
        }
        if (TextUtils.isEmpty(urlStr)) {
            L.i("HelpCeneterInterceptor", "url is empty, still webview");
            return urlBuilder;
        }

        // Non-negative random id; the URL event goes out before the domain and config checks, so
        // it fires even when no redirect follows.
        String reqId = String.valueOf(RandomKt.nextLong(Random.Default, new LongRange(0L, Long.MAX_VALUE)));
        reportUrlEvent(reqId, urlStr);

        // 读取所有域名
        Map<String, List<BizCodeDomainBean>> queryAllDomains = getCachedBizDomains();
        if (queryAllDomains == null || queryAllDomains.size() == 0) {
            L.i("HelpCeneterInterceptor", "domains is empty, still webview");
            return urlBuilder;
        }

        Uri url = Uri.parse(urlStr);
        Map<String, GZLH5RedirectInfo> redirectMap = getRedirectMatchMap();
        if (redirectMap == null || redirectMap.size() == 0) {
            L.i("HelpCeneterInterceptor", "redirectMap is empty, still webview");
            return urlBuilder;
        }

        L.i("HelpCeneterInterceptor", "redirect search....");

        // The first biz code and domain that match win, in the map's iteration order.
        for (Map.Entry<String, List<BizCodeDomainBean>> entry : queryAllDomains.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) continue; // biz code list 为空
            if (!redirectMap.containsKey(entry.getKey()))
                continue; // 是否关联上 业务编码

            L.i("HelpCeneterInterceptor", "bizCode: " + entry.getKey() + " origin url : " + urlStr + " searching ...");
            // 循环domain list
            for (BizCodeDomainBean codeDomain : entry.getValue()) {
                GZLH5RedirectInfo info = redirectMap == null ? null : redirectMap.get(entry.getKey());
                if (info == null) continue;
                String path = TextUtils.isEmpty(url.getPath()) ? "/" : url.getPath();
                // Host must be present and equal the domain's appDomain, and the whole path must
                // equal its uri; a URL with no host is skipped.
                if (url.getHost() == null || !url.getHost().equals(codeDomain.getAppDomain()) || !path.equals(codeDomain.getUri()))
                    continue;
                // With no mappings at all, this step is skipped and the page path falls back to
                // the derived form below. Otherwise prefix "/help/" turns "/help/faq" into "/faq"
                // for one retry.
                if (info.getMappingPages() != null && !info.getMappingPages().containsKey(path)) {
                    String prefix = TextUtils.isEmpty(info.getPrefix()) ? "" : info.getPrefix().replace("/", "");
                    if (path.startsWith("/" + prefix + "/")) {
                        path = path.substring(prefix.length() + 1);
                    }
                    if (!info.getMappingPages().containsKey(path)) continue;
                }

                String pagePath = info.getMappingPages() == null ? "" : info.getMappingPages()
                        .get(path);
                // Empty or absent page: "/faq" becomes "pages/faq/index".
                if (TextUtils.isEmpty(pagePath)) {
                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }
                    pagePath = String.format("pages/%s/index", path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
                }
                // Changing the target is what reroutes the request; the bundle keeps its original
                // keys, including the URL, next to uniqueCode and miniPagePath.
                urlBuilder.target = "miniApp";
                bundle.putString("uniqueCode", info.getEntryCode());
                bundle.putString("miniPagePath", pagePath);
                // Query values are put after the mini app keys, so a query key named uniqueCode or
                // miniPagePath replaces them.
                if (url.getQueryParameterNames() != null)
                    for (String key : url.getQueryParameterNames()) {
                        urlBuilder.putString(key, url.getQueryParameter(key));
                    }
                urlBuilder.params = bundle;

                reportRedirectEvent(reqId, info.getEntryCode(), entry.getKey());
                return urlBuilder;
            }

        }

        // No domain and mapping lined up; the route continues as a web route.
        return urlBuilder;
    }

    @Nullable
    private IThingUser getThingUser() {
        IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
        if (service == null) return null;
        return service.getUserInstance();
    }


    @Override
    public UrlBuilder intercept(UrlBuilder urlBuilder) {
        // applyRedirect changes the builder it is given, so its return value is not needed; other
        // targets pass through untouched.
        if ("thingweb".equals(urlBuilder.target)
                || "hybrid_browser".equals(urlBuilder.target)
                || "browser".equals(urlBuilder.target)) {
            applyRedirect(urlBuilder);
        }

        return urlBuilder;
    }
}
