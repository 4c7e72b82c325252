package com.calverex.android.universal.apimanager;

/**
 * One entry of thing_plugin_config.json: the plugin's fully qualified class name.
 */
public class TUNIModuleInfo {
    public String name;
}
