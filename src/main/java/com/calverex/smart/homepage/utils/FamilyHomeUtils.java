/*
 * Decides whether a home is the default one, whether its information is completed, and whether the
 * home-management entry should be shown. Services are looked up by interface name on every call.
 * Where AbsFamilyBusinessService supplies an IDefaultFamilyLogic, its answer wins; otherwise the
 * code falls back to extra info from AbsFamilyService's home extra cache, then to matching the
 * home name. Completion results are cached per home id in preferences.
 */
package com.calverex.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

/**
 * 家庭相关工具类
 */

public final class FamilyHomeUtils {
    private static final String TAG = "FamilyHomeUtils";
    /**
     * A default-home value in the extra info marks a default home only when it equals this string
     * exactly.
     */
    private static final String DEFAULT_FAMILY = "1";

    /**
     * Throwing here means even a reflective call cannot create an instance.
     */
    private FamilyHomeUtils() {
        throw new UnsupportedOperationException("can't initialize this way");
    }

    public static FamilyExtraInfoBean getCurrentFamilyExtraInfo() {
        AbsFamilyService familyService =
            (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A missing service yields id 0, which is treated as "no current home" and returns null.
        long familyId = familyService == null ? 0 : familyService.getCurrentHomeId();
        if (familyId != 0) {
            Map<Long, FamilyExtraInfoBean> extras = familyService.getHomeExtraCache();
            // Returns null when the cache is null, empty, or has no entry for the current id.
            if (extras != null && !extras.isEmpty()) {
                return extras.get(familyId);
            }
        }
        return null;
    }

    @Deprecated
    public static boolean isDefaultFamily(Context context, String familyName) {
        // Exact, case-sensitive comparison with the localized default name, so a renamed home or a
        // name saved under another locale gives false.
        String name = context.getResources().getString(R.string.thing_home_default_home_name);
        return name.equals(familyName);
    }

    /**
     * 判断家庭是否为默认家庭
     *
     * @param familyId    :家庭id
     * @param defaultName :家庭名称
     */
    public static boolean isDefaultFamilyV2(Context context, long familyId, String defaultName, FamilyExtraInfoBean extraInfo) {
        AbsFamilyBusinessService tempService =
            (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (tempService != null) {
            IDefaultFamilyLogic defaultFamilyLogic = tempService.obtainDefaultFamilyLogic(context);
            if (defaultFamilyLogic != null) {
                // When the business service provides default-family logic, its answer is final and
                // neither the extra info nor the name is consulted.
                return defaultFamilyLogic.isDefaultHome(familyId, defaultName);
            }
        }
        L.i(TAG, "isDefaultFamilyV2");
        // A non-empty default-home value decides the answer: anything but "1" gives false. Only
        // when it is empty or absent does the name comparison run.
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getDefaultHome())) {
            return DEFAULT_FAMILY.equals(extraInfo.getDefaultHome());
        }
        return isDefaultFamily(context, defaultName);
    }

    public static boolean isDefaultFamilyV2(Context context, HomeBean family,FamilyExtraInfoBean extraInfo) {
        // Without a home bean only the extra info can answer; with no usable default-home value
        // the result is false.
        if (family == null) {
            if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getDefaultHome())) {
                return DEFAULT_FAMILY.equals(extraInfo.getDefaultHome());
            }
            return false;
        }
        return isDefaultFamilyV2(context, family.getHomeId(), family.getName(),extraInfo);
    }

    /**
     * 判断家庭信息是否已完善
     */
    public static boolean isFamilyInfoCompleted(Context context, HomeBean bean) {
        // Looks up extra info for the bean's own home id, whereas isFamilyInfoCompleted(Context)
        // uses the current home's extra info.
        return isFamilyInfoCompleted(context, bean, bean == null ? null : getFamilyExtraInfo(bean.getHomeId()));
    }

    private static FamilyExtraInfoBean getFamilyExtraInfo(long homeId) {
        AbsFamilyService familyService =
            (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService == null) {
            return null;
        }
        Map<Long, FamilyExtraInfoBean> extras = familyService.getHomeExtraCache();
        return extras == null ? null : extras.get(homeId);
    }

    public static boolean showHomeFuncManager(Context context, List<HomeBean> homes, HomeBean currentHome) {
        FamilyExtraInfoBean extraInfo = getCurrentFamilyExtraInfo();
        return showHomeFuncManager(context,homes,currentHome,extraInfo);
    }

    public static boolean isFamilyInfoCompleted(Context context) {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            HomeBean homeBean = familyService.getCurrentHomeBean();
            FamilyExtraInfoBean extraInfo = getCurrentFamilyExtraInfo();
            return isFamilyInfoCompleted(context,homeBean,extraInfo);
        }
        return false;
    }

    public static boolean showHomeFuncManager(Context context, List<HomeBean> homes, HomeBean currentHome, FamilyExtraInfoBean extraInfo) {

        // True when home management is supported and there are either two or more homes, or
        // exactly one home and currentHome is completed. A null or empty list gives false. With
        // one home and a null currentHome, isFamilyInfoCompleted returns false, so the result is
        // false.
        return homes != null && FamilyConfigUtil.isSupportHomeManager()
                && (homes.size() > 1 || (homes.size() == 1 && isFamilyInfoCompleted(context, currentHome,extraInfo)));
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean bean, FamilyExtraInfoBean extraInfo) {
        if (bean == null) {
            return false;
        }
        // One key per home, for example "family_info_completed_42" for home id 42.
        String prefKey = "family_info_completed_" + bean.getHomeId();
        // Once true has been stored, later calls return true without consulting any service; a
        // stored false does not short-circuit, so the check runs again.
        if (PreferencesUtil.getBoolean(prefKey)) {
            return true;
        }
        boolean isCompleted = false;
        AbsFamilyBusinessService tempService =
            (AbsFamilyBusinessService) MicroContext.findServiceByInterface(AbsFamilyBusinessService.class.getName());
        IDefaultFamilyLogic defaultFamilyLogic = null;
        if (tempService != null) {
            defaultFamilyLogic = tempService.obtainDefaultFamilyLogic(context);
        }
        if (defaultFamilyLogic != null) {
            isCompleted = defaultFamilyLogic.isHomeInfoCompleted(bean);
        } else {
            L.i(TAG, "isFamilyInfoCompleted");
            boolean isDefaultFamily = isDefaultFamilyV2(context, bean,extraInfo);
            // A home counts as completed if it is not the default home, has a non-empty geo name,
            // or has at least one room. A default home with an empty geo name and no rooms is not
            // completed.
            isCompleted = !isDefaultFamily || !TextUtils.isEmpty(bean.getGeoName()) || !bean.getRooms().isEmpty();
        }
        PreferencesUtil.set(prefKey, isCompleted);
        return isCompleted;
    }

}
