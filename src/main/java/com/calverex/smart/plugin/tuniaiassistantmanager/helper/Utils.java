package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.android.common.utils.MD5;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.UUID;

/**
 * The assistant's ids: the current home, the signed-in user (as an MD5) and new request ids.
 */
public class Utils {
    public static final String TAG = "TUNIAIAssistantManager";

    /**
     * The family service's current home, 0 without one.
     */
    public static Long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null ? familyService.getCurrentHomeId() : 0L;
    }

    public static String getUserIdMD5() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null && user.getUid() != null ? MD5.md5(user.getUid()) : "";
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
