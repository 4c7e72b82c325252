package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * preDownloadMiniApp's params.
 */
public class PreDownloadMiniAppParams {
    public String miniAppId;
    public String miniAppVersion;
}
