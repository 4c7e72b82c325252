/*
 * Stand-in for the vendor's marketing booth (ad) service: no booth ever shows.
 */
package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public class AbsMarketingBoothService extends MicroService {

    public void putExpandRequestParams(Map<String, String> params) {
    }

    /** A panel's booth pop-up, for its device or group, product and UI: no booth is served, none shows. */
    public void showMarketingBoothPop(Context context, ViewGroup container, long gid, String devId, long groupId,
                                      String productId, String uiId) {
    }

    public void showMarketingBoothPop(Context context, ViewGroup container, long gid, String source, long boothId,
                                      String scene, String uiId, boolean cancelable) {
    }
}
