package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A page of history rows, as JSON.
 */
public class HistoryRes {
    public String data;
}
