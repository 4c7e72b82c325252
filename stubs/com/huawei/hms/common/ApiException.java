// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt:
// no push channel is available here, so checks answer no and registrations report failure.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
