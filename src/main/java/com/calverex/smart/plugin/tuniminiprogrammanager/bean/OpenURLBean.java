package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * canOpenURL's and openURL's params.
 */
public class OpenURLBean {
    public String url;
}
