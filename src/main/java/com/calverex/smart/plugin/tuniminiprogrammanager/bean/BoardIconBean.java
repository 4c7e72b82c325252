package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * setBoardIcon's params.
 */
public class BoardIconBean {
    public String icon;
}
