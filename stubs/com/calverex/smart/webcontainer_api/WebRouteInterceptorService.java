// Stand-in for the vendor web container's URL interceptor service: before a web page opens, the
// container asks it whether it takes the URL (interceptUrl) and lets it open it (executeUrl).
package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptUrl(Context context, String url, Bundle bundle);

    public abstract boolean executeUrl(Context context, String url, Bundle bundle);
}
