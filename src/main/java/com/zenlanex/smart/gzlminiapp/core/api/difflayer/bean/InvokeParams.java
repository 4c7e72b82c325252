package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

import java.util.Map;

/**
 * A mini app's call to a native view of a page: the view (page id, view id, view type), the API
 * name and its params.
 */
public class InvokeParams {
    public String apiName;
    public String pageId;
    public String id;
    public int type;
    public Map<String, String> params;
}
