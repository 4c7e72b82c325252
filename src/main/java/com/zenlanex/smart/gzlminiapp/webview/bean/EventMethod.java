package com.zenlanex.smart.gzlminiapp.webview.bean;

import java.util.Map;

/**
 * An event for the service layer that is queued until the service script has loaded.
 */
public class EventMethod {
    public String eventName;
    public String eventType;
    public Map<String, ?> eventParams;
}
