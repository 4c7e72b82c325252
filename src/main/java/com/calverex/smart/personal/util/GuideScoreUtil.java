/*
 * Keeps one JSON record under the "guide_score_json" preference key that decides when to ask for a
 * rating. addEnterAppMessage counts consecutive calendar days on which it runs. checkNeedGuide
 * weighs that count against the time of the last prompt, and resetGuideTime stamps that time after
 * a prompt. Each method reads the record, changes it and writes the whole record back with
 * fastjson.
 */
package com.calverex.smart.personal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.personal.bean.GuideScoreBean;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GuideScoreUtil {
    public static final String TAG = "GuideScoreUtil";

    /**
     * Minimum whole days between two prompts.
     */
    private static final int limitDaycount = 90;

    public static void addEnterAppMessage() {
        L.d(TAG, "addEnterAppMessage");
        String storeString = ThingSecurityPreferenceGlobalUtil.getString("guide_score_json");
        GuideScoreBean guideScoreBean = null;
        if (TextUtils.isEmpty(storeString)) {
            guideScoreBean = new GuideScoreBean();
        } else {
            guideScoreBean = JSON.parseObject(storeString, GuideScoreBean.class);
        }

        // Covers a stored string that parses to null, so a fresh record is used.
        if (null == guideScoreBean) {
            guideScoreBean = new GuideScoreBean();
        }

        long nowTime = System.currentTimeMillis();
        // A zero count means no launch is recorded yet, so the run starts at 1 today.
        if (guideScoreBean.getStartCount() == 0) {
            L.d(TAG, "guideScoreBean count 0");
            guideScoreBean.setStartCount(1);
            guideScoreBean.setLastStartTime(nowTime);
        } else {
            // Example: calls on Monday, Tuesday and Wednesday give counts 1, 2 and 3. A second
            // Wednesday call changes nothing, and skipping a whole day resets the count to 1.
            if (isYesterday(guideScoreBean.getLastStartTime())) {
                int count = guideScoreBean.getStartCount();
                L.d(TAG, "guideScoreBean isYesterday " + count);
                guideScoreBean.setStartCount(count + 1);
                guideScoreBean.setLastStartTime(nowTime);
            } else if (isToday(guideScoreBean.getLastStartTime())) {
                L.d(TAG, "guideScoreBean isToday ");
                //今天，不管
            } else {
                L.d(TAG, "guideScoreBean startTime Reset ");
                //大于1天，清空
                guideScoreBean.setStartCount(1);
                guideScoreBean.setLastStartTime(nowTime);
            }

        }

        ThingSecurityPreferenceGlobalUtil.set("guide_score_json", JSON.toJSONString(guideScoreBean));
    }


    public static boolean checkNeedGuide(Context context) {
        String storeString = ThingSecurityPreferenceGlobalUtil.getString("guide_score_json");
        if (TextUtils.isEmpty(storeString)) {
            return false;
        }
        GuideScoreBean guideScoreBean = JSON.parseObject(storeString, GuideScoreBean.class);
        L.e(TAG, "GuideScoreBean:" + guideScoreBean);
        if (null == guideScoreBean) {
            return false;
        }
        //上次引导时间

        long lastGuideScoreTime = guideScoreBean.getLastGuideScore();
        long now = System.currentTimeMillis();
        // Whole days since the last prompt, truncated after converting each value to seconds; a
        // 7,776,000-second gap gives 90, and 89.9 days gives 89.
        int day = (int) (now / 1000 - lastGuideScoreTime / 1000) / 3600 / 24;
        String appVersion = CommonUtil.getAppVersionName(context);
        L.d(TAG, "day:" + day + "  appVersion:" + appVersion);
        // When no prompt time is recorded and the version name is not "2.7.1", this first check
        // only stamps the current time and returns false, so a prompt comes no sooner than 90 days
        // later. With that version name, the zero time passes the test below at once.
        if (lastGuideScoreTime == 0 && !appVersion.equals("2.7.1")) {
            guideScoreBean.setLastGuideScore(now);
            ThingSecurityPreferenceGlobalUtil.set("guide_score_json", JSON.toJSONString(guideScoreBean));
            L.d(TAG, "no 2.7.1  reset time");
            return false;
        }

        //大于3个月
        if (day >= limitDaycount || lastGuideScoreTime == 0) {
            L.d(TAG, "3m no show");
            int startCount = guideScoreBean.getStartCount();
            // The current run must also reach at least three consecutive launch days.
            if (startCount >= 3) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Gets today's local midnight by formatting the current date as yyyy-MM-dd and parsing it
     * back. A time counts as today only when it is strictly between that midnight and the next. A
     * time exactly at midnight is neither today nor yesterday, so addEnterAppMessage resets the
     * run.
     */
    private static boolean isToday(long time) {
        boolean result = false;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String formatStr = format.format(new Date());
            Date tody = format.parse(formatStr);
            if (time > tody.getTime() && time < tody.getTime() + 24 * 60 * 60 * 1000) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * Uses the same midnight as isToday; true only for times strictly inside the 24 hours before
     * it.
     */
    private static boolean isYesterday(long time) {
        boolean result = false;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String formatStr = format.format(new Date());
            Date tody = format.parse(formatStr);
            if (time < tody.getTime() && time > tody.getTime() - 24 * 60 * 60 * 1000) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }


    public static void resetGuideTime() {
        String storeString = ThingSecurityPreferenceGlobalUtil.getString("guide_score_json");
        // There is nothing to update when no record was ever stored.
        if (TextUtils.isEmpty(storeString)) {
            return;
        }
        GuideScoreBean guideScoreBean = JSON.parseObject(storeString, GuideScoreBean.class);
        guideScoreBean.setLastGuideScore(System.currentTimeMillis());
        ThingSecurityPreferenceGlobalUtil.set("guide_score_json", JSON.toJSONString(guideScoreBean));
    }


    private GuideScoreUtil() {
    }
}
