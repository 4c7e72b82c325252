package com.solvivik.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;
import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.fragment.SceneFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's scene tab view model over the scene SDK stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScenesTest {
    private SceneViewModel viewModel;
    private NormalScene tapToRun;
    private NormalScene automation;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        long homeId = store.createHome("Home", 120.2, 30.3, "Hangzhou", Collections.singletonList("Hall")).getHomeId();
        SharedPreferenceUtil.getInstance().setContext(app);
        TuyaApiManager.getInstance().changeHome(store.getHome(homeId));
        tapToRun = new NormalScene();
        tapToRun.setId("s1");
        tapToRun.setName("Leave home");
        tapToRun.setDisplayColor("FF7B61");
        automation = new NormalScene();
        automation.setId("s2");
        automation.setName("Night light");
        automation.setDisplayColor("5A8DF6");
        automation.setConditions(Collections.singletonList(new SceneCondition()));
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.isOnline = true;
        Map<String, SchemaBean> schema = new LinkedHashMap<>();
        schema.put("1", schema("1", "Switch", "bool", "{}"));
        schema.put("2", schema("2", "Brightness", "value", "{\"min\":10,\"max\":1000,\"step\":1,\"scale\":0,\"unit\":\"\"}"));
        lamp.setSchemaMap(schema);
        store.addDevice(homeId, lamp);
        SceneAction switchOn = new SceneAction();
        switchOn.setEntityId("lamp1");
        switchOn.setActionExecutor("dpIssue");
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", true);
        switchOn.setExecutorProperty(dps);
        tapToRun.setActions(new ArrayList<>(List.of(switchOn)));
        automation.setActions(new ArrayList<>());
        store.scenes.put(homeId, new ArrayList<>(List.of(tapToRun, automation)));
        viewModel = new SceneViewModel(app);
    }

    @Test
    public void sceneTabShowsTheHomesTapToRunSceneAndItsRunButtonSendsTheActions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SceneFragment fragment = new SceneFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = findText(fragment.getView(), "Leave home");
        assertTrue(name != null && name.isShown());
        View row = (View) name.getParent().getParent();
        row.findViewById(R.id.tvExecute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, ThingCloudStore.get().getDevice("lamp1").getDps().get("1"));
    }

    @Test
    public void longPressOnAnAutomationAndConfirmDeletesItFromTheHome() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SceneFragment fragment = new SceneFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        View row = (View) findText(fragment.getView(), "Night light").getParent().getParent();
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(tapToRun.getId()),
                ThingCloudStore.get().scenes.values().iterator().next().stream().map(NormalScene::getId).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void editorSavesTheEditedAutomationWithItsDefaultEffectivePeriod() {
        automation.setActions(new ArrayList<>(tapToRun.getActions()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiffySceneDetailActivity.class).putExtra("scene_id", "s2");
        MiffySceneDetailActivity editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ThingCloudStore.get().scenes.values().iterator().next().get(1).getPreConditions() == null);

        ((ThingCommonToolbar) editor.findViewById(com.calverex.smart.scene.construct.R.id.toolbar)).getRightAction(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NormalScene saved = ThingCloudStore.get().scenes.values().iterator().next().get(1);
        assertEquals("timeCheck", saved.getPreConditions().get(0).getCondType());
        assertEquals("allDay", saved.getPreConditions().get(0).getExpr().getTimeInterval());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorOfASceneTheCloudNoLongerHasOpensWithoutIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiffySceneDetailActivity.class).putExtra("scene_id", "gone");
        MiffySceneDetailActivity editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup().get();
        idle();
        assertTrue(editor.getScene() == null);
        assertEquals("", ((TextView) editor.findViewById(com.calverex.smart.scene.construct.R.id.tv_scene_name)).getText().toString());
    }

    private static SchemaBean schema(String id, String name, String type, String property) {
        SchemaBean bean = new SchemaBean();
        bean.setId(id);
        bean.setName(name);
        bean.setSchemaType(type);
        bean.setProperty(property);
        return bean;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Scenes tab, as the main screen hosts it. */
    private static AppCompatActivity sceneTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SceneFragment fragment = new SceneFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        idle();
        return activity;
    }

    private Intent lastStarted;

    /** The screen [from] started last, as the user sees it. */
    private Activity open(Activity from) {
        idle();
        lastStarted = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(lastStarted.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(screen, lastStarted).setup().get();
        idle();
        return activity;
    }

    /** A tap on the row or item that shows [text]. */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void next(Activity screen) {
        ((ThingCommonToolbar) screen.findViewById(com.calverex.smart.scene.construct.R.id.toolbar)).getRightAction(0).performClick();
        idle();
    }

    private static void add(MiffySceneDetailActivity editor, int button, int kind) {
        editor.findViewById(button).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(kind));
    }

    /** The editor again, as a screen that added to the scene starts it. */
    private static void backTo(ActivityController<MiffySceneDetailActivity> editor, Activity from) {
        editor.newIntent(shadowOf(from).getNextStartedActivity());
        idle();
    }

    /** The editor given the result of a screen it started for one. */
    private void resultTo(MiffySceneDetailActivity editor, Activity from) {
        shadowOf(editor).receiveResult(lastStarted, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void newAutomationWithDeviceWeatherAndScheduleConditionsAndFourKindsOfActionIsSavedAndTurnedOn() throws Exception {
        AppCompatActivity tab = sceneTab();
        tab.findViewById(R.id.ivAdd).performClick();
        ActivityController<MiffySceneDetailActivity> controller =
                Robolectric.buildActivity(MiffySceneDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        MiffySceneDetailActivity editor = controller.get();
        // The screens that add to the scene start the editor again: it must stay the one of its task.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                editor.getPackageManager().getActivityInfo(editor.getComponentName(), 0).launchMode);
        int addCondition = com.calverex.smart.scene.construct.R.id.iv_condition_add;
        int addAction = com.calverex.smart.scene.construct.R.id.iv_action_add;

        add(editor, addCondition, R.string.scene_device_status_change);
        Activity devices = open(editor);
        tap(devices.getWindow().getDecorView(), "Desk lamp");
        Activity functions = open(devices);
        tap(functions.getWindow().getDecorView(), "Brightness");
        Activity brightness = open(functions);
        next(brightness);
        backTo(controller, brightness);
        add(editor, addCondition, R.string.scene_weather_change);
        Activity weathers = open(editor);
        tap(weathers.getWindow().getDecorView(), "Temperature");
        Activity temperature = open(weathers);
        next(temperature);
        backTo(controller, temperature);
        add(editor, addCondition, R.string.timer);
        Activity timer = open(editor);
        next(timer);
        resultTo(editor, timer);

        add(editor, addAction, R.string.scene_execute_device);
        devices = open(editor);
        tap(devices.getWindow().getDecorView(), "Desk lamp");
        functions = open(devices);
        tap(functions.getWindow().getDecorView(), "Switch");
        View values = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(values, "ON");
        tap(values, editor.getString(R.string.save));
        next(functions);
        backTo(controller, functions);
        add(editor, addAction, R.string.scene_delay);
        Activity delay = open(editor);
        ((com.calverex.smart.widget.ThingPicker) delay.findViewById(com.calverex.smart.scene.action.R.id.picker_minute)).setValue(1);
        next(delay);
        resultTo(editor, delay);
        add(editor, addAction, R.string.scene_send_message);
        Activity push = open(editor);
        tap(push.getWindow().getDecorView(), "Message center");
        next(push);
        resultTo(editor, push);
        add(editor, addAction, R.string.scene_execute_smart);
        Activity kinds = open(editor);
        tap(kinds.getWindow().getDecorView(), editor.getString(R.string.thing_execute_secene));
        Activity scenes = open(kinds);
        tap(scenes.getWindow().getDecorView(), "Leave home");
        next(scenes);
        backTo(controller, scenes);

        editor.findViewById(com.calverex.smart.scene.construct.R.id.btn_save).performClick();
        idle();
        View name = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) findEditText(name)).setText("Evening");
        tap(name, editor.getString(R.string.Confirm));
        // A new automation is saved off: the editor asks whether to turn it on.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.scene_auto_status_yes));

        NormalScene saved = ThingCloudStore.get().scenes.values().iterator().next().get(2);
        assertEquals("Evening", saved.getName());
        assertEquals(List.of(1, 3, 6), saved.getConditions().stream().map(SceneCondition::getEntityType).collect(Collectors.toList()));
        assertEquals(List.of("dpIssue", "delay", "appPushTrigger", "ruleTrigger"),
                saved.getActions().stream().map(SceneAction::getActionExecutor).collect(Collectors.toList()));
        assertEquals(Collections.singletonMap("1", true), saved.getActions().get(0).getExecutorProperty());
        assertTrue(saved.isEnabled());
        assertTrue(editor.isFinishing());
    }

    /** A schedule picked on a phone in Arabic is kept with ASCII digits, as the cloud reads it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "ar")
    public void scheduleConditionPickedInArabicKeepsTheTimeInAsciiDigits() {
        MiffySceneDetailActivity editor = newScene().get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.timer);
        Activity timer = open(editor);
        android.widget.TimePicker picker = timer.findViewById(R.id.picker_time);
        picker.setHour(8);
        picker.setHour(7);
        picker.setMinute(6);
        picker.setMinute(5);
        next(timer);
        resultTo(editor, timer);
        assertEquals("07:05", ((Map<?, ?>) editor.getScene().getConditions().get(0).getExpr().get(0)).get("time"));
    }

    /** The device list of a new action still lists the home's devices after the phone is turned. */
    @Test
    public void deviceListOfANewActionStillListsTheDevicesAfterThePhoneTurns() {
        MiffySceneDetailActivity editor = newScene().get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_action_add, R.string.scene_execute_device);
        ActivityController<com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity> devices = Robolectric.buildActivity(
                com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        idle();
        devices.recreate();
        idle();
        tap(devices.get().getWindow().getDecorView(), "Desk lamp");
        Intent functions = shadowOf(devices.get()).getNextStartedActivity();
        assertEquals(com.solvivik.smart.scene.activity.MiffyDeviceActionDetailActivity.class.getName(), functions.getComponent().getClassName());
        assertEquals("lamp1", functions.getStringExtra("extra_device_id"));
    }

    @Test
    public void layoutButtonOnTheSceneTabSwitchesTheScenesBetweenGridAndList() {
        AppCompatActivity tab = sceneTab();
        RecyclerView tapToRuns = tab.findViewById(R.id.recyclerView);
        assertTrue(tapToRuns.getLayoutManager() instanceof GridLayoutManager);

        tab.findViewById(R.id.ivDisplay).performClick();
        idle();
        assertFalse(tapToRuns.getLayoutManager() instanceof GridLayoutManager);
        tab.findViewById(R.id.ivDisplay).performClick();
        idle();
        assertTrue(tapToRuns.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void runButtonOfATapToRunSceneThatIsOffOpensTheScenesEditor() {
        tapToRun.setEnabled(false);
        AppCompatActivity tab = sceneTab();

        ((View) findText(tab.getWindow().getDecorView(), "Leave home").getParent().getParent()).findViewById(R.id.tvExecute).performClick();
        idle();
        Intent editor = shadowOf(tab).getNextStartedActivity();
        assertEquals(com.calverex.smart.scene.construct.detail.SceneDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("s1", editor.getStringExtra("sceneId"));
    }

    @Test
    public void moreSettingsOfTheEditorDeletesTheAutomationAfterConfirming() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiffySceneDetailActivity.class).putExtra("scene_id", "s2");
        MiffySceneDetailActivity editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup().get();
        idle();

        editor.findViewById(com.calverex.smart.scene.construct.R.id.cell_more_setting).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.scene.construct.R.id.tv_delete).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.confirm));
        assertEquals(Collections.singletonList("s1"),
                ThingCloudStore.get().scenes.values().iterator().next().stream().map(NormalScene::getId).collect(Collectors.toList()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void moreSettingsOfAnAutomationWithoutAColourOpen() {
        automation.setDisplayColor(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiffySceneDetailActivity.class).putExtra("scene_id", "s2");
        MiffySceneDetailActivity editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup().get();
        idle();

        editor.findViewById(com.calverex.smart.scene.construct.R.id.cell_more_setting).performClick();
        idle();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.scene.construct.R.id.tv_delete).getVisibility());
    }

    /** The slider of a device value condition with steps of 10, dragged to 43, shows 40. */
    @Test
    public void sliderOfADeviceValueConditionDraggedBetweenStepsShowsTheNearestStep() {
        DeviceBean fan = new DeviceBean();
        fan.setDevId("fan1");
        fan.setName("Ceiling fan");
        fan.isOnline = true;
        fan.setSchemaMap(new LinkedHashMap<>(Collections.singletonMap("3",
                schema("3", "Speed", "value", "{\"min\":0,\"max\":100,\"step\":10,\"scale\":0,\"unit\":\"\"}"))));
        ThingCloudStore.get().addDevice(TuyaApiManager.getInstance().getHomeId(), fan);
        Activity speed = valueConditionDraggedTo43("Ceiling fan", "Speed");
        assertEquals("40", ((TextView) speed.findViewById(R.id.tv_device_value)).getText().toString());
    }

    /** A percent condition whose raw value has a scale shows the percent the slider is dragged to. */
    @Test
    public void sliderOfAPercentConditionWithAScaleShowsThePercent() {
        DeviceBean curtain = new DeviceBean();
        curtain.setDevId("curtain1");
        curtain.setName("Curtain");
        curtain.isOnline = true;
        curtain.setSchemaMap(new LinkedHashMap<>(Collections.singletonMap("5",
                schema("5", "Opening", "value", "{\"min\":0,\"max\":1000,\"step\":1,\"scale\":1,\"unit\":\"%\"}"))));
        com.calverex.smart.sdk.bean.ProductBean product = new com.calverex.smart.sdk.bean.ProductBean();
        product.getSchemaInfo().setSchemaExt("[{\"id\":5,\"inputType\":\"percent\"}]");
        curtain.setProductBean(product);
        ThingCloudStore.get().addDevice(TuyaApiManager.getInstance().getHomeId(), curtain);
        Activity opening = valueConditionDraggedTo43("Curtain", "Opening");
        assertEquals("43", ((TextView) opening.findViewById(R.id.tv_device_value)).getText().toString());
    }

    /** A device condition tapped just before the editor is left opens nothing once its functions come back. */
    @Test
    public void deviceConditionTappedJustBeforeLeavingTheEditorOpensNothing() {
        ActivityController<MiffySceneDetailActivity> controller = newScene();
        MiffySceneDetailActivity editor = controller.get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.scene_device_status_change);
        Activity devices = open(editor);
        tap(devices.getWindow().getDecorView(), "Desk lamp");
        Activity functions = open(devices);
        tap(functions.getWindow().getDecorView(), "Brightness");
        Activity brightness = open(functions);
        next(brightness);
        backTo(controller, brightness);
        RecyclerView conditions = editor.findViewById(com.calverex.smart.scene.construct.R.id.rv_scene_detail_condition);
        conditions.findViewHolderForAdapterPosition(0).itemView.performClick();
        controller.pause().stop().destroy();
        idle();
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    /** The temperature condition of a device still opens after the phone is turned. */
    @Test
    public void temperatureConditionOfADeviceStillOpensAfterThePhoneTurns() {
        DeviceBean sensor = new DeviceBean();
        sensor.setDevId("sensor1");
        sensor.setName("Thermometer");
        sensor.isOnline = true;
        sensor.setSchemaMap(new LinkedHashMap<>(Collections.singletonMap("4",
                schema("4", "Temperature", "value", "{\"min\":-20,\"max\":60,\"step\":1,\"scale\":0,\"unit\":\"℃\"}"))));
        ThingCloudStore.get().addDevice(TuyaApiManager.getInstance().getHomeId(), sensor);
        MiffySceneDetailActivity editor = newScene().get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.scene_device_status_change);
        Activity devices = open(editor);
        tap(devices.getWindow().getDecorView(), "Thermometer");
        Activity functions = open(devices);
        tap(functions.getWindow().getDecorView(), "Temperature");
        ActivityController<? extends Activity> temperature = Robolectric.buildActivity(
                com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity.class, shadowOf(functions).getNextStartedActivity()).setup();
        idle();
        temperature.recreate();
        idle();
        assertTrue(temperature.get().findViewById(R.id.sb_device_value).isShown());
    }

    private static View findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sceneTabListsTheHomesTapToRunAndAutomationScenesApart() {
        viewModel.loadSimpleScenes();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(tapToRun), viewModel.getNoConditionScenes().getValue());
        assertEquals(Collections.singletonList(automation), viewModel.getConditionScenes().getValue());
    }

    @Test
    public void automationSwitchTurnsTheSceneOffInTheCloudAndAnUnknownSceneFails() {
        boolean[] result = new boolean[2];
        viewModel.toggleAutomation(automation, new BaseCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                result[0] = ok;
            }

            @Override
            public void onFailure(String error) {
                result[1] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0]);
        assertFalse(ThingCloudStore.get().scenes.values().iterator().next().get(1).isEnabled());

        NormalScene unknown = new NormalScene();
        unknown.setId("gone");
        result[0] = false;
        viewModel.toggleAutomation(unknown, new BaseCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                result[0] = true;
            }

            @Override
            public void onFailure(String error) {
                result[1] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result[0]);
        assertTrue(result[1]);
    }

    // ---- the city of a weather condition or of an effective period, for a home with no place ----

    /** The home, with no place; the user lets the app ask the phone's place. */
    private static long placelessHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.calverex.smart.home.sdk.bean.HomeBean home = ThingCloudStore.get().homeList().get(0);
        home.setLon(0);
        home.setLat(0);
        home.setGeoName("");
        return home.getHomeId();
    }

    /** The temperature condition of a new automation of a home with no place, from the Scenes tab. */
    private Activity temperatureOfANewAutomation(ActivityController<MiffySceneDetailActivity> editor) {
        add(editor.get(), com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.scene_weather_change);
        Activity weathers = open(editor.get());
        tap(weathers.getWindow().getDecorView(), "Temperature");
        Activity temperature = open(weathers);
        temperature.findViewById(R.id.cell_locate_city).performClick();
        return temperature;
    }

    private static ActivityController<MiffySceneDetailActivity> newAutomation() {
        placelessHome();
        return newScene();
    }

    /** The scene editor that the Scenes tab's add button opens. */
    private static ActivityController<MiffySceneDetailActivity> newScene() {
        AppCompatActivity tab = sceneTab();
        tab.findViewById(R.id.ivAdd).performClick();
        return Robolectric.buildActivity(MiffySceneDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
    }

    /** A new scene's condition on [device]'s value [function], its slider dragged to 43% of its width. */
    private Activity valueConditionDraggedTo43(String device, String function) {
        MiffySceneDetailActivity editor = newScene().get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.scene_device_status_change);
        Activity devices = open(editor);
        tap(devices.getWindow().getDecorView(), device);
        Activity functions = open(devices);
        tap(functions.getWindow().getDecorView(), function);
        Activity value = open(functions);
        View bar = value.findViewById(R.id.sb_device_value);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.43f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            float at = action == android.view.MotionEvent.ACTION_DOWN ? bar.getPaddingLeft() : x;
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at, bar.getHeight() / 2f, 0));
        }
        idle();
        return value;
    }

    /** Runs the main looper until [screen] shows [text]: the city list's cloud calls answer there from a worker. */
    private static void waitFor(Activity screen, String text) throws InterruptedException {
        waitFor(() -> findText(screen.getWindow().getDecorView(), text) != null);
    }

    /** Runs the main looper until [done] holds: the vendor's scene screen loads and saves from worker threads. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** [to] given the answer of [from], a screen it started for one. */
    private static void answer(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    public void weatherConditionOfAHomeWithNoPlaceTakesTheCityFoundInTheCityList() throws Exception {
        ActivityController<MiffySceneDetailActivity> editor = newAutomation();
        Activity temperature = temperatureOfANewAutomation(editor);
        Activity cities = open(temperature);
        ((android.widget.EditText) cities.findViewById(R.id.et_city_search)).setText("hangzhou");
        waitFor(cities, "Hangzhou");
        tap(cities.getWindow().getDecorView(), "Hangzhou");
        answer(temperature, cities);
        next(temperature);
        backTo(editor, temperature);
        assertTrue(findText(editor.get().getWindow().getDecorView(), "Hangzhou").isShown());
    }

    @Test
    public void weatherConditionOfAHomeWithNoPlaceTakesTheCityAtThePointPickedOnTheMap() {
        ActivityController<MiffySceneDetailActivity> editor = newAutomation();
        Activity temperature = temperatureOfANewAutomation(editor);
        Activity map = open(temperature);
        View frame = ((ViewGroup) map.findViewById(com.calverex.smart.map.R.id.rl_map)).getChildAt(0);
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP,
                frame.getWidth() / 2f + 40, frame.getHeight() / 2f - 40, 0));
        tap(map.getWindow().getDecorView(), map.getString(com.calverex.smart.map.R.string.thing_confirm));
        answer(temperature, map);
        next(temperature);
        backTo(editor, temperature);
        // the phone knows no place, so the map starts at 0°, 0°: the nearest city the cloud has is Lagos
        assertTrue(findText(editor.get().getWindow().getDecorView(), "Lagos").isShown());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    public void effectivePeriodOfAHomeWithNoPlaceTakesThePhonesCityFromTheCityList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long homeId = placelessHome();
        automation.setActions(new ArrayList<>(tapToRun.getActions()));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.46);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        Intent intent = new Intent(app, MiffySceneDetailActivity.class).putExtra("scene_id", "s2");
        MiffySceneDetailActivity editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup().get();
        idle();

        editor.findViewById(com.calverex.smart.scene.construct.R.id.cell_effect_scope).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cell_valid_time_in).performClick();
        Activity period = open(editor);
        period.findViewById(R.id.thing_cell_day).performClick();
        period.findViewById(R.id.thing_cell_location).performClick();
        Activity cities = open(period);
        waitFor(cities, cities.getString(R.string.thing_smart_positioning_address));
        tap(cities.getWindow().getDecorView(), cities.getString(R.string.thing_smart_positioning_address));
        answer(period, cities);
        next(period);
        answer(editor, period);
        ((ThingCommonToolbar) editor.findViewById(com.calverex.smart.scene.construct.R.id.toolbar)).getRightAction(0).performClick();
        idle();
        assertEquals("Shanghai", ThingCloudStore.get().scenes.get(homeId).get(1).getPreConditions().get(0).getExpr().getCityName());
    }

    /** A scene whose colour is not set is offered in the editor's "Run a scene" list. */
    @Test
    public void runASceneListOffersASceneWithoutAColour() {
        tapToRun.setDisplayColor(null);
        MiffySceneDetailActivity editor = newScene().get();
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.timer);
        Activity timer = open(editor);
        next(timer);
        resultTo(editor, timer);
        add(editor, com.calverex.smart.scene.construct.R.id.iv_action_add, R.string.scene_execute_smart);
        Activity kinds = open(editor);
        tap(kinds.getWindow().getDecorView(), editor.getString(R.string.thing_execute_secene));
        Activity scenes = open(kinds);
        assertTrue(findText(scenes.getWindow().getDecorView(), "Leave home").isShown());
    }

    // A scene saved on the vendor's scene screen, linked from the app's editor.

    /** A tap-to-run scene saved on the vendor's createScene screen shows in the editor's "Run a scene" list and is linked. */
    @Test
    public void sceneSavedOnTheVendorSceneScreenIsLinkedFromTheEditorsRunAScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.calverex.smart.wrapper.api.ThingWrapper.init(app, null, null);
        assertTrue(com.calverex.smart.api.router.UrlRouter.execute(com.calverex.smart.api.router.UrlRouter.makeBuilder(app, "createScene")));
        idle();
        Activity vendor = Robolectric.buildActivity(com.calverex.smart.scene.construct.detail.SceneDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the new scene reaches the screen from a worker thread; the user acts on it once it shows
        TextView sceneName = vendor.findViewById(com.calverex.smart.scene.construct.R.id.tv_scene_name);
        waitFor(() -> sceneName.getText().length() > 0);
        vendor.findViewById(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity delay = open(vendor);
        ((com.calverex.smart.widget.ThingPicker) delay.findViewById(com.calverex.smart.scene.action.R.id.picker_minute)).setValue(1);
        next(delay);
        // the delay reaches the vendor's screen from a worker thread
        View noAction = vendor.findViewById(com.calverex.smart.scene.construct.R.id.tv_empty_action);
        waitFor(() -> noAction.getVisibility() != View.VISIBLE);
        vendor.findViewById(com.calverex.smart.scene.construct.R.id.btn_save).performClick();
        idle();
        View name = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) findEditText(name)).setText("Away");
        tap(name, vendor.getString(R.string.Confirm));
        // the scene reaches the cloud from a worker thread
        waitFor(() -> ThingCloudStore.get().scenes.values().iterator().next().size() > 2);
        NormalScene away = ThingCloudStore.get().scenes.values().iterator().next().get(2);
        assertEquals("Away", away.getName());

        AppCompatActivity tab = sceneTab();
        tab.findViewById(R.id.ivAdd).performClick();
        ActivityController<MiffySceneDetailActivity> controller =
                Robolectric.buildActivity(MiffySceneDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        MiffySceneDetailActivity editor = controller.get();
        // an automation runs scenes: a schedule first
        add(editor, com.calverex.smart.scene.construct.R.id.iv_condition_add, R.string.timer);
        Activity timer = open(editor);
        next(timer);
        resultTo(editor, timer);
        add(editor, com.calverex.smart.scene.construct.R.id.iv_action_add, R.string.scene_execute_smart);
        Activity kinds = open(editor);
        tap(kinds.getWindow().getDecorView(), editor.getString(R.string.thing_execute_secene));
        Activity scenes = open(kinds);
        tap(scenes.getWindow().getDecorView(), "Away");
        next(scenes);
        backTo(controller, scenes);
        assertEquals(away.getId(), editor.getScene().getActions().get(0).getEntityId());
    }
}
