// Stand-in for the vendor module framework's redirect service: URL interceptors that run before a route.
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedirectService extends MicroService {

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void interceptor(String reason);
    }

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    private final List<UrlInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** Runs the interceptors in order; answers the builder to route, or null when one stopped it. */
    public UrlBuilder redirect(UrlBuilder builder) {
        UrlBuilder current = builder;
        for (UrlInterceptor interceptor : interceptors) {
            final UrlBuilder[] next = {null};
            interceptor.forUrlBuilder(current, new InterceptorCallback() {
                @Override
                public void onContinue(UrlBuilder urlBuilder) { next[0] = urlBuilder; }

                @Override
                public void interceptor(String reason) { next[0] = null; }
            });
            if (next[0] == null) return null;
            current = next[0];
        }
        return current;
    }
}
