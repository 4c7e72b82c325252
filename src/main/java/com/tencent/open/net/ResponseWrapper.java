/*
 * Wraps an OkHttp Response together with the caller's request code. The status code and body
 * length are captured at construction. The body text is read once and then served from a cache.
 */
package com.tencent.open.net;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response 封装 responseCode,contentLength
 */
public class ResponseWrapper {

    private Response response = null;

    private int requestCode = 0;

    private int responseCode = 0;

    private int contentLength = 0;

    private String cachedBody = null;

    ResponseWrapper(Response response, int requestCode) {
        this.response = response;
        this.requestCode = requestCode;
        responseCode = response.code();
        ResponseBody body = this.response.body();
        if (body != null) {
            // OkHttp reports an unknown length as -1, which is kept as -1; lengths above
            // Integer.MAX_VALUE are truncated by the int cast.
            contentLength = (int) body.contentLength();
        } else {
            contentLength = 0;
        }
    }

    public String readBody() throws IOException {
        // An OkHttp body can be read only once, so the first string() result is cached. A missing
        // body becomes "", and later calls return that same value.
        if (cachedBody == null) {
            ResponseBody body = response.body();
            if (body != null) {
                cachedBody = body.string();
            }
            if (cachedBody == null) {
                cachedBody = "";
            }
        }
        return cachedBody;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
