package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * setPageOrientation's params: "portrait", "landscape" or "auto".
 */
public class OrientationBean {
    public String pageOrientation;
}
