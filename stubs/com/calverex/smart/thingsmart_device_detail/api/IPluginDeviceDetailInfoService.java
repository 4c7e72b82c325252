// Stand-in for the vendor device-detail page's service that tells its cells which device it shows
// (handed in by the page, a host program that is not rebuilt).
package com.calverex.smart.thingsmart_device_detail.api;

public interface IPluginDeviceDetailInfoService {
    String getCurrentDevId();
}
