/*
 * Reads remote switches and tuning values for the mini app runtime from one JSON string that the
 * config center returns for the "miniApp:ReleaseRule" / "ReleaseRule" pair. Every public getter
 * fetches that string afresh through getReleaseRule, parses it with fastjson and reads a single
 * key, so nothing is cached and a config change shows up on the next call. When the string is
 * empty, the key is absent, or parsing or conversion throws, each getter returns its own fixed
 * default instead of failing. The black-list methods are layered: isQjsBlackListed only checks
 * membership in the list that getQjsBlackList builds.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.List;

/**
 * 这个类用于获取一些远程控制的开关。
 */
public class GZLMiniAppReleaseRule {

    /**
     * 是否开启下载任务，默认开启
     */
    public static boolean isDownloadJobEnable() {
        // An empty or null config leaves the download job on.
        String releaseRule = getReleaseRule();
        if (TextUtils.isEmpty(releaseRule)) {
            return true;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(releaseRule);
            if (jsonObject != null && jsonObject.containsKey("android_downloadjob_enable")) {
                // Any non-zero number enables the job, so 2 or -1 count as on and only 0 turns it
                // off; a value fastjson cannot turn into an int throws into the catch, which also
                // ends in true.
                return jsonObject.getIntValue("android_downloadjob_enable") != 0;
            }
        } catch (Exception e) {
            GZLLog.error("GZLMiniAppReleaseRule", "isDownloadJobEnable fetch failed: " + e.getMessage());
        }

        return true;
    }

    /**
     * 是否关闭RN，默认为false
     */
    public static boolean isRnClosed() {
        String releaseRule = getReleaseRule();
        if (TextUtils.isEmpty(releaseRule)) {
            return false;
        } else {
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("android_rn_close")) {
                    // Unlike the download switch, only the exact value 1 closes RN; 0, 2 or any
                    // other number keeps it open.
                    return jsonObject.getIntValue("android_rn_close") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every getter calls this, so the whole class depends on this one config entry; each caller
     * parses the returned text as a JSON object.
     */
    private static String getReleaseRule() {
    	return GZLWrapper.INSTANCE.getConfigCenterJson("miniApp:ReleaseRule", "ReleaseRule");
    }

    /**
     * 小程序进入后台后，多久可以进行销毁操作
     */
    public static Long getHoldTime(long defaultValue) {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)){
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("holdTime")) {
                    // The raw number is returned with no unit change or range check, so a zero or
                    // negative holdTime from config passes straight to the caller.
                    return jsonObject.getLongValue("holdTime");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 小程序首页进入后台后，多久可以进行销毁操作
     */
    public static Long getHomePageHoldTime(long defaultValue) {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)){
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("homePageHoldTime")) {
                    // Same lookup as getHoldTime but on the homePageHoldTime key; the caller's
                    // default is used only when the key is missing or the config cannot be read.
                    return jsonObject.getLongValue("homePageHoldTime");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 是否加载缓存引用信息面板
     */
    public static boolean isCachePanelEnabled() {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)){
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("Android_cache_panel")) {
                    // Read as a long and compared to 1, so when the key is present only 1 keeps
                    // the panel on; the fallback below is true, so a missing key behaves like 1.
                    return jsonObject.getLongValue("Android_cache_panel") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * quickjs灰度范围
     */
    public static int[] getQuickjsGrayRange() {
        // {-1, -1} is returned whenever no usable range is configured.
        int[] defaultRange = new int[]{-1, -1};
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)) {
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("Android_quickjs_gray_range")) {
                    // Only the first two elements are read; an array with fewer elements, or a
                    // null value for the key, throws inside the try and the method falls back to
                    // {-1, -1}. Example: [0, 30] yields {0, 30}.
                    JSONArray range = jsonObject.getJSONArray("Android_quickjs_gray_range");
                    return new int[]{
                            range.getIntValue(0),
                            range.getIntValue(1)
                    };
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultRange;
    }

    /**
     * 线上环境是否开启预加载缓存小程序能力
     */
    public static boolean isCacheMiniAppEnabled() {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)) {
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("Android_cacheMiniAppSwitch")) {
                    // Off by default: the feature is enabled only when the key is present and
                    // equals 1.
                    return jsonObject.getLongValue("Android_cacheMiniAppSwitch") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 远程开关，是否关闭验签校验
     */
    public static int getCloseVerifySign() {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)){
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("closeVerifySign")) {
                    // The raw int is handed back for the caller to interpret; this method attaches
                    // no meaning to particular values.
                    return jsonObject.getIntValue("closeVerifySign");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing key, an empty config or a parse failure yields 1.
        return 1;
    }

    /**
     * 判断小程序id是否是qjs黑名单
     */
    public static boolean isQjsBlackListed(String miniAppId) {
        // A null or empty list means no app is black-listed.
        List<String> list = getQjsBlackList();
        if (ListUtils.isNullOrEmpty(list)) {
            return false;
        }
        // List.contains compares with equals, so the id must match an entry exactly, including
        // case.
        if (list.contains(miniAppId)) {
            return true;
        }
        return false;
    }

    /**
     * 获取qjs黑名单列表
     */
    public static List<String> getQjsBlackList() {
        String releaseRule = getReleaseRule();
        if (!TextUtils.isEmpty(releaseRule)) {
            try {
                JSONObject jsonObject = JSON.parseObject(releaseRule);
                if (jsonObject != null && jsonObject.containsKey("Android_qjs_black_list")) {
                    JSONArray array = jsonObject.getJSONArray("Android_qjs_black_list");
                    if (array != null) {
                        // The JSONArray is written back to text and parsed again to obtain a typed
                        // List<String>.
                        return JSON.parseArray(array.toString(), String.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null, not an empty list, signals that no list is configured or that it could not be
        // read.
        return null;
    }
}
