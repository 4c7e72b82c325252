// Stand-in for the vendor module framework's route interceptor: rewrites a route before it runs.
package com.calverex.smart.api.router;

public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder urlBuilder);
}
