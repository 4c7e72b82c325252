package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * One item of the more-menu board.
 */
public class BoardItemBean {
    public String key;
    public String iconPath;
    public String text;
    public boolean isShow;
}
