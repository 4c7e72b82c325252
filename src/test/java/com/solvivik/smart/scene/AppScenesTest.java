package com.solvivik.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
        long homeId = store.createHome("Home", 0, 0, "", Collections.singletonList("Hall")).getHomeId();
        SharedPreferenceUtil.getInstance().setContext(app);
        SharedPreferenceUtil.getInstance().put("home_id", homeId);
        tapToRun = new NormalScene();
        tapToRun.setId("s1");
        tapToRun.setName("Leave home");
        automation = new NormalScene();
        automation.setId("s2");
        automation.setName("Night light");
        automation.setConditions(Collections.singletonList(new SceneCondition()));
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.isOnline = true;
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
}
