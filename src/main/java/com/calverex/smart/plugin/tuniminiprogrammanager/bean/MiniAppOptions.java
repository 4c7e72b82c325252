package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

/**
 * How the mini program was launched or entered: its page path, the page's query and who opened it.
 */
public class MiniAppOptions {
    public String path;
    public Map<String, Object> query;
    public Map<String, Object> referrerInfo;
}
