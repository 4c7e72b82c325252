package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * Whether an installed app can open the URL.
 */
public class CanOpenURLResultBean {
    public boolean isCanOpen;
}
