package com.calverex.smart.outdoor.util;

import com.calverex.smart.outdoor.activity.PhoneBuyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the purchase page's exposure and click events.
 */
public class ExposeUtil {

    public static Map<String, String> getAddedServiceParam(int point) {
        Map<String, String> param = new HashMap<>();
        param.put("type", point == PhoneBuyActivity.PHONE_FLAG ? "phone" : point == PhoneBuyActivity.SMS_FLAG ? "sms" : "");
        return param;
    }
}
