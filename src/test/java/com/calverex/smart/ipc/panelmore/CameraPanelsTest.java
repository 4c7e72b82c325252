package com.calverex.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.StandInCamera;
import com.calverex.smart.cameraview.ThingCameraParam;
import com.calverex.smart.cameraview.utils.ThingCameraViewUtils;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel;
import com.calverex.smart.ipc.messagecenter.model.CameraPhotoModel;
import com.calverex.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import androidx.appcompat.widget.Toolbar;
import com.calverex.smart.camera.optimize.OptimizeTime;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.camera.optimize.SktCameraManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import java.util.HashMap;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.calverex.smart.ipc.panelmore.activity.ReceiverNoDisturbTimerOptionActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Camera panel screens over the stand-in camera's data points. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelsTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return list(activity, R.id.rv_main);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.tv_title)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Signed in with a home holding the camera, started from the splash screen: the main screen's card of the camera. */
    private static View mainScreenCameraCard(DeviceBean camera) {
        com.solvivik.smart.utils.ToastUtil.init(RuntimeEnvironment.getApplication());
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.register("1", "owner@example.com", "secret", true);
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", new com.calverex.smart.android.user.api.ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        camera.setDeviceCategory("sp");
        store.addDevice(store.createHome("My home", 0, 0, "", null).getHomeId(), camera);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        Activity flash = Robolectric.buildActivity(com.solvivik.smart.user.FlashActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(com.solvivik.smart.home.activity.MainActivity.class, shadowOf(flash).getNextStartedActivity()).setup().get();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return list(main, com.solvivik.smart.home.R.id.rvSingleScreen).getChildAt(0);
    }

    /** Camera settings job: the card's Settings opens the camera's panel; its rows open the settings screens, which write the camera. */
    @Test
    public void cameraCardSettingsOpenThePanelWhoseScreensChangeTheCamera() {
        StandInCamera camera = StandInCamera.of("cam-card");
        camera.report("night_mode", "0");
        camera.report("talk_mode", "0");
        View card = mainScreenCameraCard(camera("cam-card", false));
        com.calverex.smart.home.sdk.CameraPanelCloud.set("cam-card", com.calverex.smart.home.sdk.CameraPanelCloud.AP, true);
        card.findViewById(com.solvivik.smart.home.R.id.tvSetting).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity panel = open(com.calverex.smart.ipc.panelmore.activity.CameraPanelMoreActivity.class, more);
        RecyclerView rows = list(panel);
        // the camera has night vision and talk mode; the cloud adds its third-party services, hotspot and cloud timer
        assertEquals(5, rows.getChildCount());
        assertEquals("On", ((TextView) row(rows, "Camera hotspot").findViewById(R.id.tv_subtitle)).getText().toString());

        row(rows, "Night vision").performClick();
        idle();
        RecyclerView night = list(open(CameraNightModeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        row(night, "Color").performClick();
        idle();
        assertEquals("2", camera.value("night_mode"));

        row(rows, "Talk mode").performClick();
        idle();
        RecyclerView talk = list(open(com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        row(talk, "Two-way talk").performClick();
        idle();
        assertEquals("1", camera.value("talk_mode"));
    }

    /** Camera messages job: the card's Messages lists the camera's messages; an audio one opens its player, which plays it from the cloud. */
    @Test
    public void cameraCardMessagesListTheCamerasMessagesAndPlayACloudAudio() {
        View card = mainScreenCameraCard(camera("cam-talk", false));
        MessageBean audio = new MessageBean();
        audio.setMsgType(1);
        audio.setMsgSrcId("cam-talk");
        audio.setMsgTypeContent("Visitor message");
        audio.setAttachAudios(Collections.singletonList("https://cloud.example/visitor.aac"));
        ThingCloudStore.get().addMessage(audio);
        card.findViewById(com.solvivik.smart.home.R.id.tvMsg).performClick();
        Activity messages = open(com.calverex.smart.ipc.messagecenter.activity.CameraMessagePanelActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(list(messages), "Visitor message").performClick();

        CameraAudioActivity player = open(CameraAudioActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        player.findViewById(R.id.iv_media_controller).performClick();
        idle();
        VideoPlayerController bar = player.findViewById(R.id.audio_player_controller);
        assertEquals("00:10/00:10", String.valueOf(((TextView) bar.getChildAt(1)).getText()));
    }

    @Test
    public void choiceScreenShowsTheCameraValueAndWritesTheCheckedOne() {
        StandInCamera camera = StandInCamera.of("cam-night");
        camera.report("night_mode", "0");
        CameraNightModeActivity activity = open(CameraNightModeActivity.class,
                CameraNightModeActivity.getGotoNightModeActivityIntent("cam-night", RuntimeEnvironment.getApplication()));
        RecyclerView rv = list(activity);
        assertEquals(3, rv.getChildCount());
        assertEquals(View.VISIBLE, row(rv, "Auto").findViewById(R.id.iv_checked).getVisibility());

        row(rv, "Color").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", camera.value("night_mode"));
        rv = list(activity);
        assertEquals(View.VISIBLE, row(rv, "Color").findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, row(rv, "Auto").findViewById(R.id.iv_checked).getVisibility());
    }

    @Test
    public void switchScreenWritesTheSwitchAndHidesWhatTheCameraLacks() {
        StandInCamera camera = StandInCamera.of("cam-push");
        camera.report("motion_push", false);
        Intent intent = CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent("cam-push", RuntimeEnvironment.getApplication());
        RecyclerView rv = list(open(CameraMsgPushActivity.class, intent));
        ((SwitchCompat) row(rv, "Message push").findViewById(R.id.switch_button)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, camera.value("motion_push"));

        Intent other = CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent("cam-without-push", RuntimeEnvironment.getApplication());
        assertEquals(0, list(open(CameraMsgPushActivity.class, other)).getChildCount());
    }

    @Test
    public void entryRowOpensTheNextSettingsScreen() {
        StandInCamera camera = StandInCamera.of("cam-motion");
        camera.report("motion_switch", true);
        camera.report("motion_sensitivity", "1");
        CameraMotionMonitorActivity activity = open(CameraMotionMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraMotionMonitorActivity.class).putExtra("extra_camera_uuid", "cam-motion"));
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getChildCount());
        row(rv, "Motion sensitivity").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraMotionSensitivityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-motion", next.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void onvifAsksForANewPasswordBeforeItGoesOn() {
        StandInCamera camera = StandInCamera.of("cam-onvif");
        camera.report("onvif_switch", false);
        camera.report("onvif_change_pwd", "");
        ActivityController<CameraOnVifActivity> controller = Robolectric.buildActivity(CameraOnVifActivity.class,
                CameraOnVifActivity.cameraOnVifActivityIntent("cam-onvif", RuntimeEnvironment.getApplication())).setup();
        idle();
        CameraOnVifActivity onvif = controller.get();
        ((SwitchCompat) row(list(onvif), "ONVIF").findViewById(R.id.switch_button)).setChecked(true);
        idle();
        assertEquals(false, camera.value("onvif_switch"));
        ShadowActivity.IntentForResult ask = shadowOf(onvif).getNextStartedActivityForResult();
        assertEquals(CameraOnVifActivity.BACK_COD_CHANGE_PSW, ask.requestCode);

        CameraOnvifChangePwdActivity change = Robolectric.buildActivity(CameraOnvifChangePwdActivity.class, ask.intent).setup().get();
        ((InputPassLayout) change.findViewById(R.id.input_new_pass_layout)).getEditText().setText("n3w-secret");
        change.findViewById(R.id.tv_change_pass).performClick();
        idle();
        assertTrue(String.valueOf(camera.value("onvif_change_pwd")).contains("n3w-secret"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        shadowOf(onvif).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(true, camera.value("onvif_switch"));
    }

    @Test
    public void storageCardShowsItsStateAndFormatsAfterConfirming() {
        StandInCamera camera = StandInCamera.of("cam-sd");
        camera.report("sd_status", 1);
        camera.report("sd_storage", "31457280|10485760|20971520");
        camera.report("sd_format", false);
        CameraStorageCardActivity activity = open(CameraStorageCardActivity.class,
                CameraStorageCardActivity.getStorageCardActivityIntent("cam-sd", RuntimeEnvironment.getApplication()));
        RecyclerView rv = list(activity);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("10.0 / 30.0 GB", ((TextView) row(rv, "Capacity").findViewById(R.id.tv_subtitle)).getText().toString());
        row(rv, "Format the storage card").performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(true, camera.value("sd_format"));

        StandInCamera.of("cam-no-sd").report("sd_status", 5);
        open(CameraStorageCardActivity.class, CameraStorageCardActivity.getStorageCardActivityIntent("cam-no-sd", RuntimeEnvironment.getApplication()));
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No storage card", ((TextView) none.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void panelMoreBusinessFindsTheSharerAndRemovesTheShare() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        User owner = store.register("1", "owner@example.com", "pw", true).user;
        User me = store.register("1", "me@example.com", "pw", true).user;
        store.setCurrentUser(me);
        store.shareFromTo(owner.getUid(), me.getUid()).devIds.add("cam-shared");
        PanelMoreBusiness business = new PanelMoreBusiness();
        List<Object> answers = new ArrayList<>();
        business.getShareDevFromInfo("cam-shared", new Business.ResultListener<ShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShareInfoBean result, String apiName) {
                answers.add(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareInfoBean result, String apiName) {
                answers.add(result.getName());
            }
        });
        Business.ResultListener<Boolean> removed = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                answers.add(response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                answers.add(result);
            }
        };
        business.removeShareDev("cam-shared", removed);
        idle();
        business.removeShareDev("cam-shared", removed);
        idle();
        assertEquals(Arrays.asList("owner@example.com", true, "REQUEST_FAILED"), answers);
    }

    @Test
    public void cloudMessageAudioPlaysFromTheStoreAndAPhotoMessageIsDeleted() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        MessageBean audio = new MessageBean();
        audio.setMsgSrcId("cam-msg");
        audio.setAttachAudios(Collections.singletonList("https://cloud.example/visitor.aac"));
        store.addMessage(audio);
        MessageBean photo = new MessageBean();
        photo.setMsgSrcId("cam-msg");
        photo.setAttachPics("https://cloud.example/visitor.jpg");
        String photoId = store.addMessage(photo);

        List<String> events = new ArrayList<>();
        SafeHandler handler = new SafeHandler(msg -> {
            events.add(msg.what + ":" + msg.arg1 + (msg.obj instanceof Map ? ":" + ((Map<?, ?>) msg.obj).get("progress") : ""));
            return true;
        });
        CameraAudioModel model = new CameraAudioModel(RuntimeEnvironment.getApplication(), "cam-msg", handler);
        model.onResume();
        model.playAudio("https://cloud.example/visitor.aac", "key");
        idle();
        assertTrue(events.contains("11001:0"));
        assertTrue(events.contains("10100:0:10000"));
        events.clear();
        model.playAudio("https://cloud.example/unknown.aac", "key");
        idle();
        assertEquals(Collections.singletonList("11001:1"), events);

        events.clear();
        new CameraPhotoModel(RuntimeEnvironment.getApplication(), handler).deleteMessage(photoId);
        idle();
        assertEquals(Collections.singletonList("11005:0"), events);
        assertEquals(1, store.messages.size());
    }

    @Test
    public void doNotDisturbDaysKeepAtLeastOneDayAndComeBackAsWeekMask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiverNoDisturbTimerOptionActivity.class)
                .putExtra(ReceiverNoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY, "0100000");
        ReceiverNoDisturbTimerOptionActivity activity = open(ReceiverNoDisturbTimerOptionActivity.class, intent);
        RecyclerView days = list(activity, R.id.lv_choose_clock_day);
        days.getChildAt(1).performClick();
        idle();
        assertEquals("Keep at least one day", ShadowToast.getTextOfLatestToast());
        days.getChildAt(2).performClick();
        idle();
        activity.onBackPressed();
        assertEquals("0110000", shadowOf(activity).getResultIntent().getStringExtra(ReceiverNoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraViewSizesFollowTheScreenAndTheChosenResolution() {
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-mdpi");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, ThingCameraViewUtils.aspectRatio(context));
        ThingCameraParam param = ThingCameraViewUtils.transformResolution(context, "medium", new ThingCameraParam());
        assertEquals(200, param.previewWidth);
        assertEquals(400, param.previewHeight);
        ThingCameraViewUtils.transformPicSize(context, "low", param);
        assertEquals(100, param.picWidth);
        assertEquals(200, param.picHeight);
        ThingCameraViewUtils.transformPicSize(context, "unknown", param);
        assertEquals(400, param.picWidth);
        assertEquals(2, ThingCameraViewUtils.getFlashModeType(7));
        assertEquals(0, ThingCameraViewUtils.getFlashModeType(2));

        RuntimeEnvironment.setQualifiers("w480dp-h640dp-mdpi");
        assertEquals(0, ThingCameraViewUtils.aspectRatio(context));
    }

    @Test
    public void sliderValueIsKeptWithinItsRange() {
        StandInCamera camera = StandInCamera.of("cam-volume");
        camera.report("device_volume", 5);
        CameraVoiceVolumeAdjustActivity activity = open(CameraVoiceVolumeAdjustActivity.class,
                CameraVoiceVolumeAdjustActivity.getGotoVoiceVolumeAdjustActivityIntent("cam-volume", RuntimeEnvironment.getApplication()));
        activity.onProgressChanged("device_volume", 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, camera.value("device_volume"));
    }

    @Test
    public void cloudMessageAudioScreenPlaysTheMessagesAudioThenDeletesTheMessage() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        MessageBean audio = new MessageBean();
        audio.setMsgSrcId("cam-msg");
        audio.setAttachAudios(Collections.singletonList("https://cloud.example/visitor.aac"));
        String id = store.addMessage(audio);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAudioActivity.class)
                .putExtra(BaseCameraMediaActivity.EXTRA_PLAY_URL, "https://cloud.example/visitor.aac")
                .putExtra(BaseCameraMediaActivity.EXTRA_MESSAGE_ID, id);
        CameraAudioActivity screen = open(CameraAudioActivity.class, intent);
        screen.findViewById(R.id.iv_media_controller).performClick();
        idle();
        VideoPlayerController bar = screen.findViewById(R.id.audio_player_controller);
        assertEquals("00:10/00:10", String.valueOf(((TextView) bar.getChildAt(1)).getText()));

        Toolbar toolbar = screen.getToolBar();
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        idle();
        assertTrue(store.messages.isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mjpegStripKeepsOneFramePickedAndTellsOnlyANewPick() {
        CameraMJEPGItemAdapter adapter = new CameraMJEPGItemAdapter(RuntimeEnvironment.getApplication());
        List<MJPEGInfoItemBean> frames = Arrays.asList(new MJPEGInfoItemBean(0, "/tmp/a.jpg", false),
                new MJPEGInfoItemBean(1, "/tmp/b.jpg", false));
        adapter.updateList(frames);
        List<Integer> picked = new ArrayList<>();
        adapter.setOnItemClickListener(item -> picked.add(item.getIndex()));
        adapter.selectItem(frames.get(0));
        adapter.selectItem(frames.get(1));
        adapter.selectItem(frames.get(1));
        assertEquals(Arrays.asList(0, 1), picked);
        assertEquals(frames.get(1), adapter.getSelectedItem());
        assertTrue(!frames.get(0).isSelected());
        adapter.selectItem(null);
        assertEquals(null, adapter.getSelectedItem());
    }

    private static DeviceBean camera(String devId, boolean lowPower) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(devId);
        device.setIsOnline(true);
        ProductBean product = new ProductBean();
        product.setCategory("sp");
        device.setProductBean(product);
        Map<String, Object> dps = new HashMap<>();
        if (lowPower) {
            dps.put("wireless_awake", false);
        }
        device.setDps(dps);
        return device;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void optimizerConnectsTheHomesMainsCamerasAheadAndClosesThemInTheBackground() throws Exception {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        store.addDevice(home.getHomeId(), camera("cam-door", false));
        store.addDevice(home.getHomeId(), camera("cam-battery", true));
        // As the app's start does: its family service holds the current home.
        BizBundleFamilyServiceImpl family = new BizBundleFamilyServiceImpl();
        ThingWrapper.registerService(AbsBizBundleFamilyService.class, family);
        family.shiftCurrentFamily(home.getHomeId(), "Home");

        SktCameraManager sessions = new SktCameraManager();
        OptimizeTime optimizer = new OptimizeTime(devId -> true, sessions);
        idle();
        optimizer.onHomeDevicesReady();
        waitFor(() -> sessions.isConnected("cam-door"));
        assertTrue(sessions.isConnected("cam-door"));
        assertTrue(!sessions.isConnected("cam-battery"));

        optimizer.onBackground();
        waitFor(() -> !sessions.isConnected("cam-door"));
        assertTrue(!sessions.isConnected("cam-door"));
    }

    @Test
    public void doorbellVoiceListsTheBellsVoicesAndTheChosenOneIsWrittenToTheBell() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        store.addDevice(home.getHomeId(), camera("bell", false));
        StandInCamera bell = StandInCamera.of("bell");
        bell.report("doorbell_voice_list", "[{\"id\":1,\"name\":\"Ding dong\",\"url\":\"file:///bell/1.aac\"},"
                + "{\"id\":2,\"name\":\"Welcome\",\"url\":\"file:///bell/2.aac\"}]");
        bell.report("doorbell_voice_id", 1L);

        DoorbellVoiceSetActivity screen = open(DoorbellVoiceSetActivity.class,
                DoorbellVoiceSetActivity.gotoDoorbellVoiceSetActivityIntent("bell", RuntimeEnvironment.getApplication()));
        RecyclerView rows = list(screen);
        assertEquals("Welcome", String.valueOf(((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText()));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_checked).getVisibility());

        rows.getChildAt(1).performClick();
        idle();
        assertEquals(2L, bell.value("doorbell_voice_id"));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_checked).getVisibility());
    }

    @Test
    public void receiverConnectStepsWaitForEachTickAndFinishingClosesTheDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraIndoorReceiverSetActivity.class)
                .putExtra("extra_camera_uuid", "bell");
        CameraIndoorReceiverSetActivity screen = open(CameraIndoorReceiverSetActivity.class, intent);
        screen.findViewById(R.id.tv_connect_receiver).performClick();
        TextView title = screen.findViewById(R.id.tv_receiver_title);
        View confirm = screen.findViewById(R.id.btn_confirm);
        assertEquals("Connect the indoor receiver to the doorbell", String.valueOf(title.getText()));

        confirm.performClick();
        assertEquals("Set the receiver to pairing", String.valueOf(title.getText()));
        assertTrue(!confirm.isEnabled());
        screen.findViewById(R.id.tv_receiver_tip).performClick();
        confirm.performClick();
        assertEquals("Press the doorbell", String.valueOf(title.getText()));
        screen.findViewById(R.id.tv_receiver_tip).performClick();
        confirm.performClick();
        assertEquals("Check the connection", String.valueOf(title.getText()));
        confirm.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.fl_receiver_connect).getVisibility());
    }

    @Test
    public void multiLensViewStacksTheLensesAndATapOnTheSmallOneSwapsThemInLandscape() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        DeviceBean dual = camera("cam-dual", false);
        Map<String, Object> skills = new HashMap<>();
        skills.put("p2pType", 2);
        dual.setSkills(skills);
        store.addDevice(home.getHomeId(), dual);

        com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo split = new com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo();
        split.setSplit_info(Arrays.asList(
                new com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo.SplitInfo(1, 1920, 1080),
                new com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo.SplitInfo(2, 1280, 720)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.calverex.smart.camera.middleware.widget.ThingMultiCameraView view = new com.calverex.smart.camera.middleware.widget.ThingMultiCameraView(host);
        List<Object> created = new ArrayList<>();
        view.setViewCallback(new com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback() {
            @Override
            public void onCreated(Object v) {
                created.add(v);
            }
        });
        view.setThingVideoSplitInfo(split);
        view.setCameraViewWidth(1600);
        view.createVideoView("cam-dual");

        // Portrait: one 16:9 monitor per lens, the second below the first.
        assertEquals(2, created.size());
        android.widget.RelativeLayout content = (android.widget.RelativeLayout) view.getChildAt(0);
        com.calverex.smart.camera.ipccamerasdk.monitor.Monitor wide = (com.calverex.smart.camera.ipccamerasdk.monitor.Monitor) content.getChildAt(0);
        com.calverex.smart.camera.ipccamerasdk.monitor.Monitor tele = (com.calverex.smart.camera.ipccamerasdk.monitor.Monitor) content.getChildAt(1);
        assertEquals(900, wide.getLayoutParams().height);
        assertEquals(wide.getId(), ((android.widget.RelativeLayout.LayoutParams) tele.getLayoutParams()).getRules()[android.widget.RelativeLayout.BELOW]);

        // Landscape: lens 1 fills the screen, lens 2 sits in a small frame; tapping the frame swaps them.
        view.setScreenOrientation(1);
        assertEquals(wide, content.getChildAt(0));
        assertEquals(tele, ((android.view.ViewGroup) content.getChildAt(1)).getChildAt(0));
        content.getChildAt(1).performClick();
        assertEquals(tele, content.getChildAt(0));
        assertEquals(wide, ((android.view.ViewGroup) content.getChildAt(1)).getChildAt(0));
    }

    /** The call screen as the presenter drives it: what it was told to show, in order. */
    private static final class DoorbellCallScreen implements com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("loaded"); }
        @Override public void showToast(int resId) { shown.add("toast:" + resId); }
        @Override public void showCameraInfoConnect(String text) { shown.add("connecting"); }
        @Override public void showCameraInfoFailed() { shown.add("failed"); }
        @Override public void showCameraPlayView(boolean accepted) { shown.add("playing"); }
        @Override public void showSingleTalk() { shown.add("singleTalk"); }
        @Override public void showSpeakView(boolean talking) { shown.add("speak:" + talking); }
        @Override public void showSpeakerOpera(boolean on) { shown.add("speaker:" + on); }
        @Override public void showDoorLock() { shown.add("doorLock"); }
        @Override public void showSupportLocks(List<com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean> locks) { shown.add("locks:" + locks.size()); }
        @Override public void updateSupportLock(int support) { shown.add("lockSupport:" + support); }
        @Override public void showSlideUnlockView() { shown.add("slideUnlock"); }
        @Override public void showResetSlideUnlockView() { shown.add("resetSlide"); }
        @Override public void showAcceptOpenView() { shown.add("acceptOpen"); }
        @Override public void showUnlockResult(boolean success) { shown.add("unlocked:" + success); }
        @Override public void handleBluetoothUnlockResult(int result) { shown.add("bluetooth:" + result); }
        @Override public void showRemoteUnlockFailed() { shown.add("unlockFailed"); }
        @Override public void showRemoteUnlockNotSupport() { shown.add("unlockNotSupported"); }
        @Override public void showReplySuccess() { shown.add("replied"); }
        @Override public void finishDoorBellCall() { shown.add("finished"); }
        @Override public void updateTheIntercomSoundEffects(List<com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean> list) { shown.add("effects:" + list.size()); }
    }

    @Test
    public void doorbellCallIsAnsweredByTalkingOpensTheBoundLockAndHangsUp() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        DeviceBean bell = camera("bell", false);
        bell.getDps().put("doorbell_bind_lock", "lock1");
        bell.getDps().put("remote_unlock", false);
        bell.getDps().put("remote_unlock_result", false);
        store.addDevice(home.getHomeId(), bell);
        DeviceBean lock = camera("lock1", false);
        lock.setName("Front door");
        store.addDevice(home.getHomeId(), lock);
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.RECORD_AUDIO);
        com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager calls =
                com.calverex.smart.android.camera.sdk.ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        calls.ring(new com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel("m1", "bell", "ac_doorbell"));

        DoorbellCallScreen screen = new DoorbellCallScreen();
        com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter presenter =
                new com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter(RuntimeEnvironment.getApplication(), "bell");
        presenter.setMessageId("m1");
        presenter.attachView(screen);
        presenter.onCreate();
        presenter.onResume();
        idle();
        assertTrue(presenter.hasBindLock());
        assertTrue(screen.shown.contains("locks:1"));
        assertTrue(screen.shown.contains("playing"));
        assertTrue(!presenter.isAccept());

        // Talking answers the call and turns the bell's sound on.
        presenter.startTalk();
        idle();
        assertTrue(presenter.isAccept());
        assertTrue(screen.shown.contains("speak:true"));
        assertTrue(screen.shown.contains("speaker:true"));

        // Opening the door unlocks through the bell, which then reports the result.
        presenter.openDoor();
        presenter.openDoorRequest();
        idle();
        assertEquals(Boolean.TRUE, store.getDevice("bell").getDps().get("remote_unlock"));
        store.publishDps("bell", Collections.singletonMap("remote_unlock_result", true));
        idle();
        assertTrue(screen.shown.contains("unlocked:true"));

        presenter.finishDoorBellCall();
        idle();
        assertEquals(null, calls.getCallModelByMessageId("m1"));
        presenter.onDestroy();
    }

    @Test
    public void faceDetailListsTheFacesRecordsByDayAndDeletesTheSelectedOnes() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        ThingCloudStore.Face face = store.addFace("cam-hall", "Anna");
        long day = 24L * 3600 * 1000;
        store.addFaceRecord(face, 10 * day, "https://example.com/a.jpg");
        store.addFaceRecord(face, 10 * day + 60_000, "https://example.com/b.jpg");
        store.addFaceRecord(face, 11 * day, "https://example.com/c.jpg");
        com.calverex.smart.ipc.recognition.activity.FaceDetailActivity screen = openFaceDetail(face);
        idle();
        assertEquals("Anna", ((TextView) screen.findViewById(R.id.tv_face_name)).getText().toString());
        RecyclerView days = screen.findViewById(R.id.rv_face_list);
        assertEquals(2, days.getAdapter().getItemCount());

        // Edit, "Select records", select all, delete: the cloud drops the face's records.
        screen.findViewById(R.id.iv_edit).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        idle();
        screen.findViewById(R.id.tv_right_color).performClick();
        assertTrue(screen.findViewById(R.id.cv_delete).isClickable());
        screen.findViewById(R.id.cv_delete).performClick();
        idle();
        assertEquals(0, days.getAdapter().getItemCount());
        assertTrue(face.records.isEmpty());
    }

    @Test
    public void doorbellIgnoresUnlockReportsOfAnUnansweredCallAndWontOpenAnOfflineLock() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        DeviceBean bell = camera("bell2", false);
        bell.getDps().put("doorbell_bind_lock", "lock2");
        bell.getDps().put("remote_unlock_result", false);
        store.addDevice(home.getHomeId(), bell);
        DeviceBean lock = camera("lock2", false);
        lock.setIsOnline(false);
        store.addDevice(home.getHomeId(), lock);
        com.calverex.smart.android.camera.sdk.ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                .ring(new com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel("m2", "bell2", "ac_doorbell"));

        DoorbellCallScreen screen = new DoorbellCallScreen();
        com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter presenter =
                new com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter(RuntimeEnvironment.getApplication(), "bell2");
        presenter.setMessageId("m2");
        presenter.attachView(screen);
        presenter.onCreate();
        idle();
        store.publishDps("bell2", Collections.singletonMap("remote_unlock_result", true));
        idle();
        assertTrue(!screen.shown.contains("unlocked:true"));

        presenter.openDoor();
        assertTrue(screen.shown.contains("toast:" + com.calverex.smart.camera.panelimpl.R.string.equipment_offline));
        assertTrue(!screen.shown.contains("slideUnlock"));
        presenter.onDestroy();
    }

    @Test
    public void openingTheDoorOfABellThatTakesUnlockRequestsShowsTheSlideToUnlock() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        HomeBean home = store.createHome("Home", 0, 0, "", null);
        DeviceBean bell = camera("bell3", false);
        bell.getDps().put("doorbell_bind_lock", "lock3");
        bell.getDps().put("remote_unlock_request", 0);
        store.addDevice(home.getHomeId(), bell);
        store.addDevice(home.getHomeId(), camera("lock3", false));

        DoorbellCallScreen screen = new DoorbellCallScreen();
        com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter presenter =
                new com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter(RuntimeEnvironment.getApplication(), "bell3");
        presenter.attachView(screen);
        presenter.onCreate();
        idle();
        presenter.openDoor();
        assertTrue(screen.shown.contains("slideUnlock"));
        assertTrue(!screen.shown.contains("unlockNotSupported"));
        presenter.onDestroy();
    }

    /** The face's detail page, opened as the face list opens it (the hall camera's face "Anna", third row). */
    private com.calverex.smart.ipc.recognition.activity.FaceDetailActivity openFaceDetail(ThingCloudStore.Face face) {
        com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem item = new com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem();
        item.setId(face.id);
        item.setName("Anna");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.calverex.smart.ipc.recognition.activity.FaceDetailActivity.class)
                .putExtra("extra_camera_uuid", "cam-hall").putExtra("bean", item).putExtra("position", 2);
        return open(com.calverex.smart.ipc.recognition.activity.FaceDetailActivity.class, intent);
    }

    /** Face rename: the typed name is kept; a blank one is refused by the cloud and the screen keeps the name. */
    @Test
    public void faceDetailRenamesTheFaceAndKeepsItsNameWhenABlankOneIsTyped() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        ThingCloudStore.Face face = store.addFace("cam-hall", "Anna");
        com.calverex.smart.ipc.recognition.activity.FaceDetailActivity screen = openFaceDetail(face);
        for (String typed : new String[]{"Bella", " "}) {
            screen.findViewById(R.id.iv_edit).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            idle();
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            ((android.widget.EditText) ((android.widget.FrameLayout) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(typed);
            rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("Bella", face.name);
        assertEquals("Bella", ((TextView) screen.findViewById(R.id.tv_face_name)).getText().toString());
    }
}
