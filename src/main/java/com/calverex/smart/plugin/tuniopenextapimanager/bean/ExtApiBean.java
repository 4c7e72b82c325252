package com.calverex.smart.plugin.tuniopenextapimanager.bean;

import java.util.Map;

/**
 * An extension API's name and its params.
 */
public class ExtApiBean {
    public String api;
    public Map<String, Object> params;
}
