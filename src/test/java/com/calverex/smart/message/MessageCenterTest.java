package com.calverex.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.line.LineHomeDevice;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.messagepush.atop.HealthUserAtop;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.dialog.SubscribeServiceDialogFragment;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import androidx.fragment.app.DialogFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Message centre, reminders and device data pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Before
    public void signIn() {
        // As the app's start does.
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.register("1", "user@example.com", "secret", true);
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "user@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MessageBean alarm(String devId, String title) {
        MessageBean bean = new MessageBean();
        bean.setMsgType(1);
        bean.setMsgSrcId(devId);
        bean.setMsgTypeContent(title);
        bean.setMsgContent(title + " detected");
        return bean;
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(String.valueOf(title.getText()));
            }
        }
        return titles;
    }

    @Test
    public void messageCentreListsAlarmsPerDeviceAndADevicesListReadsAndDeletes() {
        ThingCloudStore store = ThingCloudStore.get();
        store.addMessage(alarm("dev-door", "Door opened"));
        store.addMessage(alarm("dev-cam", "Motion"));
        store.addMessage(alarm("dev-cam", "Sound"));

        MessageContainerActivity container = Robolectric.buildActivity(MessageContainerActivity.class).setup().get();
        idle();
        RecyclerView rv = layout(container.findViewById(R.id.rv_message));
        // one row per device, its newest alarm first, under the list's title
        assertEquals(Arrays.asList("Alarms", "Sound", "Door opened"), titles(rv));

        // a device's row opens its list: the message module's details page with these extras
        Intent next = new Intent(container, MessageDetailsActivity.class).putExtra("type", 4).putExtra("msg_src_id", "dev-cam");
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, next).setup().get();
        idle();
        RecyclerView list = layout(details.findViewById(R.id.rv_message));
        assertEquals(Arrays.asList("Alarms", "Sound", "Motion"), titles(list));

        // edit mode: select all, delete; the cloud no longer holds the device's alarms
        details.findViewById(R.id.iv_edit).performClick();
        idle();
        details.findViewById(R.id.ll_message_select).performClick();
        idle();
        details.findViewById(R.id.ll_delete).performClick();
        idle();
        assertEquals(1, store.messages.size());
        assertEquals("dev-door", store.messages.get(0).getMsgSrcId());
    }

    /** A device's list emptied by a delete: back on the alarm list, the device's row is gone. */
    @Test
    public void aDevicesListEmptiedByADeleteTakesItsRowOffTheAlarmList() {
        ThingCloudStore store = ThingCloudStore.get();
        store.addMessage(alarm("dev-door", "Door opened"));
        store.addMessage(alarm("dev-cam", "Motion"));
        MessageContainerActivity container = Robolectric.buildActivity(MessageContainerActivity.class).setup().get();
        idle();
        RecyclerView rv = layout(container.findViewById(R.id.rv_message));
        assertEquals(Arrays.asList("Alarms", "Motion", "Door opened"), titles(rv));

        Intent next = new Intent(container, MessageDetailsActivity.class).putExtra("type", 4).putExtra("msg_src_id", "dev-cam");
        org.robolectric.android.controller.ActivityController<MessageDetailsActivity> details =
                Robolectric.buildActivity(MessageDetailsActivity.class, next).setup();
        idle();
        details.get().findViewById(R.id.iv_edit).performClick();
        idle();
        details.get().findViewById(R.id.ll_message_select).performClick();
        idle();
        details.get().findViewById(R.id.ll_delete).performClick();
        // the emptied list loads again after its rows are gone
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        details.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Alarms", "Door opened"), titles(layout(rv)));
    }

    @Test
    public void pushSwitchIsSetAndReadThroughTheMessageService() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        MessageService service = MicroServiceManager.getInstance().findServiceByInterface(MessageService.class.getName());
        List<Object> results = new ArrayList<>();
        IThingDataCallback<Boolean> done = new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                results.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add(errorCode);
            }
        };
        service.switchPushStatus(false, done);
        idle();
        assertFalse(ThingCloudStore.get().pushEnabled);
        assertFalse(service.getPushSettingStatus());
        idle();
        assertFalse(service.getPushSettingStatus());

        service.switchPushStatus(true, done);
        service.getPushStatusAsync(new IThingDataCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {
                results.add(result.getIsPushEnable());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add(errorCode);
            }
        });
        idle();
        assertEquals(Arrays.asList(true, true, "1"), results);
    }

    @Test
    public void doNotDisturbPeriodIsSavedWithItsWeekdaysThenListedAndSwitchedOn() {
        // As the push settings open it when there is no period yet.
        PreferencesUtil.set("nodisturb_select_all", true);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), NoDisturbSettingActivity.class)
                .putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        NoDisturbSettingActivity setting = Robolectric.buildActivity(NoDisturbSettingActivity.class, first).setup().get();

        setting.findViewById(R.id.tv_nodisturb_repeat).performClick();
        Intent days = shadowOf(setting).getNextStartedActivityForResult().intent;
        NoDisturbTimerOptionActivity option = Robolectric.buildActivity(NoDisturbTimerOptionActivity.class, days).setup().get();
        layout(option.findViewById(R.id.lv_choose_clock_day)).getChildAt(0).performClick();
        option.onBackPressed();
        shadowOf(setting).receiveResult(days, Activity.RESULT_OK, shadowOf(option).getResultIntent());

        Toolbar toolbar = setting.getToolBar();
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        idle();
        ThingCloudStore store = ThingCloudStore.get();
        assertEquals(1, store.dndPeriods.size());
        assertEquals("0111111", store.dndPeriods.get(0).getLoops());
        assertTrue(store.dndPeriods.get(0).isAllDevIds());

        Intent list = shadowOf(setting).getNextStartedActivity();
        NoDisturbListActivity periods = Robolectric.buildActivity(NoDisturbListActivity.class, list).setup().get();
        idle();
        LinearLayout rows = periods.findViewById(R.id.ll_nodisturb_periods);
        assertEquals(1, rows.getChildCount());
        assertTrue(String.valueOf(((TextView) rows.getChildAt(0)).getText()).startsWith("22:00 - 07:00"));
        periods.findViewById(R.id.sw_nodisturb).performClick();
        idle();
        assertTrue(store.dndEnabled);
    }

    @Test
    public void doNotDisturbPeriodTheCloudCannotRemoveIsAnsweredAsAFailure() {
        List<Integer> answers = new ArrayList<>();
        NodisturbModel model = new NodisturbModel(RuntimeEnvironment.getApplication(), new SafeHandler(msg -> answers.add(msg.what)));
        model.removeNodisturb(404L);
        idle();
        assertEquals(Arrays.asList(NodisturbModel.WHAT_REMOVE_NODISTURB_FAIL), answers);
    }

    @Test
    public void moreSettingsSwitchTurnsTheOtherPushesOffInTheCloud() {
        Activity more = Robolectric.buildActivity(NoDisturbMoreSettingActivity.class).setup().get();
        idle();
        RecyclerView rows = layout(more.findViewById(R.id.rv_message_switch));
        Switch other = (Switch) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
        assertTrue(other.isChecked());
        other.performClick();
        idle();
        assertEquals(Boolean.FALSE, ThingCloudStore.get().pushTypeStatus.get(PushType.PUSH_MARKETING));
    }

    @Test
    public void phoneAndSmsAlarmPacksReportNoCreditsBought() {
        List<Object> counts = new ArrayList<>();
        Business.ResultListener<AlarmTimesCount> listener = new Business.ResultListener<AlarmTimesCount>() {
            @Override
            public void onFailure(BusinessResponse response, AlarmTimesCount result, String apiName) {
                counts.add(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, AlarmTimesCount result, String apiName) {
                counts.add(result.getPackageStatus() + "/" + result.getRemainCount());
            }
        };
        PersonalCore.newPushAlarmCore().getAlarmPhoneTimesCount(listener);
        PersonalCore.newPushAlarmCore().getAlarmSMSTimesCount("sms", listener);
        idle();
        assertEquals(Arrays.asList("0/0", "0/0"), counts);
    }

    @Test
    public void sportFormulasRoundAsTheDeviceExpects() {
        assertEquals(176, SportUtils.getStepCount(100, 170));
        assertEquals(0, SportUtils.getStepCount(0, 170));
        assertEquals(567, SportUtils.getStepToDistance(1000, 170));
        assertEquals(31, SportUtils.getCalorie(1000, 170, 60));
        assertEquals(1.234, SportUtils.getMileage(1234), 0);
        assertEquals(500, SportUtils.getMileage(600000), 0);
        assertEquals(12, SportUtils.getRate(1000, 300), 0);
        assertEquals(300, SportUtils.getRate(100000, 1), 0);
        assertEquals(756, SportUtils.getRideCalorie(12, 60, 3600000));
        assertEquals(693, SportUtils.getRideCalorie(12, 0, 3600000));
    }

    /** Sport rule: with no height known (0 cm) a run counts no steps instead of failing. */
    @Test
    public void sportStepsOfAnUnknownHeightAreZero() {
        assertEquals(0, SportUtils.getStepCount(100, 0));
    }

    @Test
    public void sportRecordPacksItsFieldsInFixedHexWidths() {
        assertEquals("ffffffff", SportUtils.numToHex8(-1));
        assertEquals("00ff", SportUtils.numToHex4(255));
        SportLocationEvent event = new SportLocationEvent();
        event.exerciseType = "outdoor_running";
        event.locationTime = 125000;
        event.mileage = 1.234;
        event.calorie = 31;
        event.step = 176;
        String raw = SportUtils.getExerciseRecordData(event, System.currentTimeMillis());
        assertEquals(92, raw.length());
        assertEquals("01", raw.substring(0, 2));
        assertEquals("0000007d" + "000004d2" + "00007918" + "000000b0", raw.substring(14, 46));

        event.exerciseType = "swimming";
        assertNull(SportUtils.getExerciseRecordData(event, 0));

        event.exerciseType = "outdoor_running";
        event.rate = 12;
        event.pace = 5;
        assertEquals("0000007d" + "000000b0" + "000004d2" + "00007918" + "01f4" + "04b0",
                SportUtils.getExerciseRealtimeData(event));
    }

    private static NodisturbSwitchActivity openPushSettings() {
        // As the app opens them: the message centre's settings icon, through the message module's route.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        MessageContainerActivity centre = Robolectric.buildActivity(MessageContainerActivity.class).setup().get();
        Toolbar toolbar = centre.getToolBar();
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        NodisturbSwitchActivity screen = Robolectric.buildActivity(NodisturbSwitchActivity.class, started).setup().get();
        idle();
        return screen;
    }

    private static Switch alarmPushSwitch(Activity screen) {
        RecyclerView rows = layout(screen.findViewById(R.id.rv_message_switch));
        return (Switch) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
    }

    @Test
    public void pushSettingsRouteOpensTheSwitchesAndTheAlarmPushSwitchIsStoredAndReadBack() {
        NodisturbSwitchActivity screen = openPushSettings();
        Switch alarm = alarmPushSwitch(screen);
        assertTrue(alarm.isChecked());
        alarm.performClick();
        idle();
        assertEquals(Boolean.FALSE, ThingCloudStore.get().pushTypeStatus.get(PushType.PUSH_ALARM));

        assertFalse(alarmPushSwitch(openPushSettings()).isChecked());
    }

    @Test
    public void phoneReminderScreenShowsNoPackBoughtAndAsksToBuyOneBeforeLeaving() {
        NodisturbSwitchActivity settings = openPushSettings();
        // the cloud offers the phone reminder service: its row shows, off while no pack is bought
        RecyclerView system = layout(settings.findViewById(R.id.rv_system_switch));
        View phoneRow = null;
        for (int i = 0; i < system.getChildCount(); i++) {
            if (String.valueOf(((TextView) ((ViewGroup) ((ViewGroup) system.getChildAt(i)).getChildAt(0)).getChildAt(0)).getText())
                    .equals("Phone call reminder")) {
                phoneRow = system.getChildAt(i);
            }
        }
        phoneRow.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        AlarmPhoneSMSActivity phone = Robolectric.buildActivity(AlarmPhoneSMSActivity.class, started).setup().get();
        idle();
        assertEquals("Phone reminder: no pack bought. Tap to buy one.",
                String.valueOf(((TextView) phone.findViewById(R.id.tvServiceTip)).getText()));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layoutServer).getVisibility());
        assertEquals("Open service", String.valueOf(((TextView) phone.findViewById(R.id.tvOpenServer)).getText()));

        // reminders are on and nothing is bought: leaving asks first
        phone.onBackPressed();
        idle();
        DialogFragment ask = (DialogFragment) phone.getSupportFragmentManager()
                .findFragmentByTag(SubscribeServiceDialogFragment.class.getName());
        ask.requireView().findViewById(R.id.tv_leave).performClick();
        idle();
        assertEquals(NodisturbSwitchActivity.class.getName(),
                shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineNotifySwitchSendsTheUserToLineWithTheAppsSettingsAndAFreshState() {
        NodisturbSwitchActivity settings = openPushSettings();
        settings.findViewById(R.id.rl_line_switch).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        LineNotifyActivity line = Robolectric.buildActivity(LineNotifyActivity.class, started).setup().get();
        idle();
        RecyclerView rows = layout(line.findViewById(R.id.rv_line_switch));
        rows.findViewById(R.id.sb_subtitle).performClick();
        idle();
        ThingCloudStore store = ThingCloudStore.get();
        assertTrue(store.lineNotifyEnabled);
        assertEquals("https://notify-bot.line.me/oauth/authorize?response_type=code&scope=notify"
                + "&client_id=mifei-line-notify&redirect_uri=https%3A%2F%2Flocalhost%2Fline%2Fnotify%2Fcallback"
                + "%3Fregion%3D1&state=" + store.lineNotifyStates.get(0), store.lineNotifyAuthUrl);
        // the web route opens LINE's page
        Intent web = shadowOf(line).getNextStartedActivity();
        assertEquals(com.solvivik.smart.tuya.TYWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(store.lineNotifyAuthUrl, web.getStringExtra("Uri"));
    }

    /** LINE devices: the picker lists each home's devices; the ticked ones are saved as pushed to LINE. */
    @Test
    public void lineDevicePickerListsTheHomesDevicesAndSavesTheTickedOnes() {
        ThingCloudStore store = ThingCloudStore.get();
        com.calverex.smart.sdk.bean.DeviceBean camera = new com.calverex.smart.sdk.bean.DeviceBean();
        camera.setDevId("dev-hall");
        camera.setName("Hall camera");
        store.addDevice(store.createHome("Home", 0, 0, "", null).getHomeId(), camera);
        LineHomeDevice picker = Robolectric.buildActivity(LineHomeDevice.class).setup().get();
        idle();
        RecyclerView rows = layout(picker.findViewById(R.id.rv_line_device));
        assertEquals("Hall camera", String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.tv_line_device_name)).getText()));
        rows.getChildAt(0).findViewById(R.id.cb_line_select).performClick();
        Toolbar toolbar = picker.getToolBar();
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        idle();
        assertEquals(Arrays.asList("dev-hall"), store.lineNotifyDevIds);
    }

    /** Phone/SMS purchase job: the purchase page's Buy opens the store's page in the web screen; nothing is bought. */
    @Test
    public void purchasePageBuyOpensTheStorePageAndThePackStaysUnpaid() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        String url = com.calverex.smart.outdoor.data.api.ValueAddedStore.getPurchaseUrl("personal_push_sms_service");
        // as the alarm notice choice opens it for an SMS pack without notices left
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.calverex.smart.outdoor.activity.PhoneBuyActivity.class)
                .putExtra("key", com.calverex.smart.outdoor.activity.PhoneBuyActivity.SMS_FLAG).putExtra("url", url);
        Activity buy = Robolectric.buildActivity(com.calverex.smart.outdoor.activity.PhoneBuyActivity.class, page).setup().get();
        buy.findViewById(com.calverex.smart.outdoor.R.id.btn_buy).performClick();
        Intent web = shadowOf(buy).getNextStartedActivity();
        Activity store = Robolectric.buildActivity(com.solvivik.smart.tuya.TYWebViewActivity.class, web).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url + "?clientId="));
        assertEquals(0, com.calverex.smart.outdoor.data.api.ValueAddedStore.getSmsTimes());
    }

    /** Weather to a device: from the phone's place, the cloud sends the weather of the nearest reported place to the device's data point. */
    @Test
    public void weatherOfThePhonesPlaceReachesTheDevice() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ThingWrapper.init(app, null, null);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(31.23, 121.47, 0));
        java.util.Map<String, Object> shanghai = new java.util.HashMap<>();
        shanghai.put("condition", "Sunny");
        com.calverex.smart.home.sdk.DeviceWeatherCloud.report(31.2, 121.5, shanghai);
        java.util.Map<String, Object> oslo = new java.util.HashMap<>();
        oslo.put("condition", "Snow");
        com.calverex.smart.home.sdk.DeviceWeatherCloud.report(59.9, 10.7, oslo);
        com.calverex.smart.sdk.bean.DeviceBean clock = new com.calverex.smart.sdk.bean.DeviceBean();
        clock.setDevId("dev-clock");
        ThingCloudStore.get().addDevice(0, clock);

        List<String> answers = new ArrayList<>();
        new com.calverex.smart.messagepush.utils.WeatherUtils().getCurrentLocationWeather("dev-clock", "weather",
                new com.calverex.smart.home.sdk.callback.IThingResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        answers.add(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        answers.add("error");
                    }
                });
        idle();
        assertEquals(1, answers.size());
        assertTrue(String.valueOf(ThingCloudStore.get().getDevice("dev-clock").getDps().get("weather")).contains("Sunny"));
    }

    /** A GPS fix taken some seconds from now (the service asks for at most one a second). */
    private static android.location.Location fix(double latitude, double longitude, int seconds) {
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis() + seconds * 1000L);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos() + seconds * 1_000_000_000L);
        return location;
    }

    /** A load-more that ends at once, as when nothing more comes, hides its mask and lets the next load start. */
    @Test
    public void loadMoreThatEndsAtOnceHidesTheMaskAndLoadsAgain() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> loads = new ArrayList<>();
        LoadMoreListener listener = new LoadMoreListener(new WeakReference<>(page)) {
            @Override
            public void loadMore() {
                loads.add("page");
                setLoading(false);
            }
        };
        listener.setLoading(true);
        listener.setLoading(true);
        assertEquals(2, loads.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Sport job: a run started through the sport service sends its figures to the watch as a hex data point, and ends. */
    @Test
    public void sportRunSendsItsRealtimeFiguresToTheDeviceAndEnds() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ThingWrapper.init(app, null, null);
        com.calverex.smart.sdk.bean.DeviceBean watch = new com.calverex.smart.sdk.bean.DeviceBean();
        watch.setDevId("dev-watch");
        ThingCloudStore.get().addDevice(0, watch);
        com.calverex.smart.messagepush.api.SportManagerService sport = MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.messagepush.api.SportManagerService.class.getName());
        com.calverex.smart.messagepush.api.bean.SportRequest request = new com.calverex.smart.messagepush.api.bean.SportRequest();
        request.devId = "dev-watch";
        request.exerciseType = "outdoor_running";
        List<String> started = new ArrayList<>();
        sport.startRunning(request, new com.calverex.smart.messagepush.api.bean.SportStartCallback() {
            @Override
            public void onSuccess() {
                started.add("started");
            }

            @Override
            public void onFailure(String reason) {
                started.add(reason);
            }
        });
        assertEquals(Arrays.asList("started"), started);

        // The system runs the location service the sport service started; two fixes 0.001 degrees apart.
        Intent tracking = shadowOf(app).getNextStartedService();
        org.robolectric.android.controller.ServiceController<com.calverex.smart.messagepush.sport.SportService> service =
                Robolectric.buildService(com.calverex.smart.messagepush.sport.SportService.class, tracking).create().startCommand(0, 1);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(31.000, 121.000, 0));
        shadowOf(locations).simulateLocation(fix(31.001, 121.000, 2));
        idle();
        assertTrue(sport.isSporting());
        int meters = (int) fix(31.000, 121.000, 0).distanceTo(fix(31.001, 121.000, 0));

        // Each second the running figures go to the watch: time, steps, distance in m, kcal, pace, speed.
        // A tick on the timer's thread may come between the two fixes; the figures after both are awaited.
        String hex = null;
        for (int i = 0; i < 40 && (hex == null || hex.length() != 40 || Integer.parseInt(hex.substring(16, 24), 16) == 0); i++) {
            Thread.sleep(100);
            hex = ThingCloudStore.get().getDevice("dev-watch").getDps() == null ? null
                    : (String) ThingCloudStore.get().getDevice("dev-watch").getDps().get("exercise_realtime");
        }
        assertNotNull(hex);
        assertEquals(40, hex.length());
        assertEquals(meters, Integer.parseInt(hex.substring(16, 24), 16), 1);
        assertEquals(SportUtils.getStepCount(meters, 170), Integer.parseInt(hex.substring(8, 16), 16), 1);

        List<SportLocationEvent> ended = new ArrayList<>();
        sport.endRunning("dev-watch", ended::add);
        service.destroy();
        idle();
        assertEquals(1, ended.size());
        assertEquals(2, ended.get(0).statusType);
        assertFalse(sport.isSporting());
    }

    /** Sport rule: without location permission a run does not start and no tracking service is started, whichever way it is asked for. */
    @Test
    public void sportRunWithoutLocationPermissionIsRefused() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ThingWrapper.init(app, null, null);
        com.calverex.smart.messagepush.api.SportManagerService sport = MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.messagepush.api.SportManagerService.class.getName());
        List<String> answers = new ArrayList<>();
        sport.startRunning(new com.calverex.smart.messagepush.api.bean.SportRequest(), new com.calverex.smart.messagepush.api.bean.SportStartCallback() {
            @Override
            public void onSuccess() {
                answers.add("started");
            }

            @Override
            public void onFailure(String reason) {
                answers.add(reason);
            }
        });
        assertEquals(Arrays.asList("NOT_LOCATION"), answers);
        // by device and sport type too, also when the user's height and weight arrive after
        Business.register(HealthUserAtop.API_HEALTH_USER_INFO, params -> "{\"height\":\"170\",\"weight\":60}");
        try {
            sport.startRunning("dev-watch", "outdoor_running");
            idle();
        } finally {
            Business.unregister(HealthUserAtop.API_HEALTH_USER_INFO);
        }
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(sport.isSporting());
    }
}
