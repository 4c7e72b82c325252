package com.calverex.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.outdoor.activity.PhoneBuyActivity;
import com.calverex.smart.outdoor.activity.PushOperatorActivity;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService;
import com.calverex.smart.android.user.api.ILoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Test
    public void thePersonalServiceGivesTheConfiguredPagesAndOpensThePhoneServicePage() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        PersonalService service = MicroContext.getServiceManager().findServiceByInterface(PersonalService.class.getName());

        assertEquals("", service.getPrivate());
        PreferencesUtil.set("common_config_privacy", "https://privacy.example/policy");
        assertEquals("https://privacy.example/policy", service.getPrivate());
        PreferencesUtil.set("common_config_ifttt", "https://help.example/ifttt");
        assertEquals("https://help.example/ifttt?lang=de", service.getIfTTT("de"));
        assertEquals("", service.getEchoUrl("de"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.gotoPhoneService(activity, "https://phone.example/buy");
        // the "thingweb" route opens the page in the app's web screen
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.solvivik.smart.tuya.TYWebViewActivity.class.getName(), web.getComponent().getClassName());
        AbsFamilyService family = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        assertEquals("https://phone.example/buy?clientId=&lang=en&homeId=" + homeId, web.getStringExtra("Uri"));
    }

    @Test
    public void theAlarmNoticeChoiceHandsBackTheChosenChannelsAndAnUnpaidPackOpensThePurchasePage() {
        ValuesAddService service = signedInValuesAddService();
        ThingHomeSdk.getUserInstance().getUser().setMobile("5550100");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Boolean> flags = new HashMap<>();
        flags.put("choosePush", true);
        flags.put("choosePhone", false);
        flags.put("chooseSms", false);
        List<Map<String, Boolean>> answers = new ArrayList<>();
        service.selectAlarmMode(host, flags, answers::add);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PushOperatorActivity.class.getName(), page.getComponent().getClassName());

        PushOperatorActivity operator = Robolectric.buildActivity(PushOperatorActivity.class, page).setup().get();
        RecyclerView list = operator.findViewById(com.calverex.smart.outdoor.R.id.rv_func_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent buy = shadowOf(operator).getNextStartedActivity();
        assertEquals(PhoneBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(PhoneBuyActivity.SMS_FLAG, buy.getIntExtra("key", 0));

        ArrayList<View> next = new ArrayList<>();
        operator.getToolBar().findViewsWithText(next, operator.getString(com.calverex.smart.outdoor.R.string.next), View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).get("choosePush"));
        assertFalse(answers.get(0).get("chooseSms"));
        assertTrue(operator.isFinishing());
    }

    /** A notice choice left without choosing, then opened again, hands back only the new choice, once. */
    @Test
    public void aNoticeChoiceLeftAndOpenedAgainIsHandedBackOnce() {
        ValuesAddService service = signedInValuesAddService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Boolean>> answers = new ArrayList<>();
        Map<String, Boolean> left = new HashMap<>();
        left.put("choosePush", true);
        left.put("choosePhone", false);
        left.put("chooseSms", false);
        service.selectAlarmMode(host, left, answers::add);
        Robolectric.buildActivity(PushOperatorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Boolean> again = new HashMap<>();
        again.put("choosePush", true);
        again.put("choosePhone", false);
        again.put("chooseSms", false);
        service.selectAlarmMode(host, again, answers::add);
        PushOperatorActivity operator = Robolectric.buildActivity(PushOperatorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ArrayList<View> next = new ArrayList<>();
        operator.getToolBar().findViewsWithText(next, operator.getString(com.calverex.smart.outdoor.R.string.next), View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertSame(again, answers.get(0));
        assertTrue(answers.get(0).get("choosePush"));
    }

    /** The owner signs in and the app's services start; returns the value-added service the app registers. */
    private static ValuesAddService signedInValuesAddService() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.register("1", "owner@example.com", "secret", true);
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        return MicroContext.getServiceManager().findServiceByInterface(ValuesAddService.class.getName());
    }
}
