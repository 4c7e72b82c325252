package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/**
 * onNativeEvent's event: what a native view of a page reports to the mini app.
 */
public class NativeUploadData {
    public String eventName;
    public String id;
    public String pageId;
    public Map<String, Object> data;
}
