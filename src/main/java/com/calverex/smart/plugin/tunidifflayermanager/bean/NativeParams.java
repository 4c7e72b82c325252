package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/**
 * nativeInovke's params: the native view (page, id, type) and the API called on it.
 */
public class NativeParams {
    public String apiName;
    public String pageId;
    public String id;
    public int type;
    public Map<String, String> params;
}
