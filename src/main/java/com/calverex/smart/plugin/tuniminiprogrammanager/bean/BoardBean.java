package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * setBoardTitle's params.
 */
public class BoardBean {
    public String title;
}
