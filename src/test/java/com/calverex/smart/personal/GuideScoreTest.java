package com.calverex.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.personal.bean.GuideScoreBean;
import com.calverex.smart.personal.service.GuideScoreService;
import com.calverex.smart.personal.util.GuideScoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideScoreTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static GuideScoreBean stored() {
        return JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString("guide_score_json"), GuideScoreBean.class);
    }

    private static void store(int count, long lastStart, long lastGuide) {
        GuideScoreBean bean = new GuideScoreBean();
        bean.setStartCount(count);
        bean.setLastStartTime(lastStart);
        bean.setLastGuideScore(lastGuide);
        ThingSecurityPreferenceGlobalUtil.set("guide_score_json", JSON.toJSONString(bean));
    }

    @Test
    public void ratingPromptShowsAfterThreeDaysInARowAndNinetyDaysSinceTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis();
        store(2, now - DAY, now - 91 * DAY);
        GuideScoreUtil.addEnterAppMessage();
        assertEquals(3, stored().getStartCount());

        GuideScoreService.getInstance().checkGuideScore(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_guide_satis_title), shadowOf(dialog).getTitle().toString());
        assertTrue(now - stored().getLastGuideScore() < DAY);
        assertFalse(GuideScoreUtil.checkNeedGuide(activity));
    }

    @Test
    public void aGapDayRestartsTheCountAndAFirstCheckOnlyStartsTheClock() {
        long now = System.currentTimeMillis();
        store(5, now - 3 * DAY, 0);
        GuideScoreUtil.addEnterAppMessage();
        assertEquals(1, stored().getStartCount());

        store(4, now, 0);
        assertFalse(GuideScoreUtil.checkNeedGuide(Robolectric.buildActivity(Activity.class).get()));
        assertTrue(stored().getLastGuideScore() > 0);
        ThingSecurityPreferenceGlobalUtil.remove("guide_score_json");
        assertFalse(GuideScoreUtil.checkNeedGuide(Robolectric.buildActivity(Activity.class).get()));
        assertNull(ThingSecurityPreferenceGlobalUtil.getString("guide_score_json"));
    }
}
