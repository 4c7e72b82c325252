/*
 * Web route interceptor service that passes each URL to GZLH5InterceptorUtils and, when a mini app
 * redirect is built, routes it and reports the URL as handled.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

@ThingService("com.calverex.smart.webcontainer_api.WebRouteInterceptorService")
public class GZLH5ServiceInterceptor extends WebRouteInterceptorService {
    @Override
    public boolean executeUrl(Context context, String url, @Nullable Bundle bundle) {
        // False when no redirect was built; true only after UrlRouter.execute has run.
        UrlBuilder urlBuilder = GZLH5InterceptorUtils.buildMiniAppRedirect(context, url, bundle);
        if (urlBuilder == null) return false;
        UrlRouter.execute(urlBuilder);

        return true;
    }

    /**
     * Returns true for every URL; the redirect decision itself is made in executeUrl.
     */
    @Override
    public boolean interceptUrl(Context context, String url, @Nullable Bundle bundle) {
        return true;
    }
}
