package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import java.util.Map;

/** A page's native invoke: the diff-layer event, its page and its native API payload. */
public class NativeInvokeMetaData {
    private Boolean nativeInvoke;
    private String pageId;
    private String eventName;
    private Map<String, Object> nativeApi;

    public Boolean getNativeInvoke() {
        return nativeInvoke;
    }

    public void setNativeInvoke(Boolean nativeInvoke) {
        this.nativeInvoke = nativeInvoke;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, Object> getNativeApi() {
        return nativeApi;
    }

    public void setNativeApi(Map<String, Object> nativeApi) {
        this.nativeApi = nativeApi;
    }
}
