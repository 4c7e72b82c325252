package com.calverex.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.LocalFamilyService;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The RN scene panel's native module over the scene SDK stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class ScenePanelManagerTest {

    private final ThingCloudStore store = ThingCloudStore.get();

    private NormalScene save(long homeId, String name, String devId) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setEntityName(devId);
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap("1", (Object) true));
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        NormalScene[] saved = new NormalScene[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, scene, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
                saved[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return saved[0];
    }

    private long homeId;
    private TRCTScenePanelManager module;

    @Before
    public void homeWithALampAndAFanAndThePanelsModule() {
        store.reset();
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        User owner = store.register("1", "owner@example.com", "pw", true).user;
        store.setCurrentUser(owner);
        homeId = store.createHome("Home", 0, 0, "", Collections.singletonList("Living room")).getHomeId();
        for (String id : new String[]{"lamp1", "fan1"}) {
            DeviceBean device = new DeviceBean();
            device.setDevId(id);
            store.addDevice(homeId, device);
        }
        // The app's family service, as its start registers it (another test may have put its own).
        MicroContext.getServiceManager().registerService(AbsFamilyService.class.getName(), new LocalFamilyService());
        ThingWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).shiftCurrentFamily(homeId, "Home");

        module = new TRCTScenePanelManager(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.initialize();
    }

    @Test
    public void panelListsTheDevicesScenesSwitchesThemAndReadsTheirRuns() {
        NormalScene lampScene = save(homeId, "Lamp on", "lamp1");
        save(homeId, "Fan on", "fan1");
        final List<Object> answers = new ArrayList<>();
        module.getSceneAndAuto("lamp1", args -> answers.add(args[0]), args -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        ReadableArray scenes = ((ReadableMap) answers.get(0)).getArray("scenes");
        assertEquals(1, scenes.size());
        assertEquals("Lamp on", scenes.getMap(0).getString("name"));

        ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(lampScene, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        JavaOnlyMap params = new JavaOnlyMap();
        params.putDouble("startTime", 0);
        params.putDouble("endTime", System.currentTimeMillis() + 1000);
        params.putInt("size", 20);
        params.putString("lastId", "");
        params.putDouble("lastRecordTime", 0);
        module.getSceneLog(params, args -> answers.add(args[0]), args -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        ReadableArray runs = (ReadableArray) answers.get(1);
        assertEquals(1, runs.size());
        assertEquals("Lamp on", runs.getMap(0).getString("ruleName"));
        params.putString("sceneId", lampScene.getId());
        params.putInt("returnType", 0);
        module.getLogDetail(params, args -> answers.add(args[0]), args -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        ReadableArray steps = (ReadableArray) answers.get(2);
        assertEquals("lamp1", steps.getMap(0).getString("entityName"));

        module.enableScene(lampScene.getId(), false, args -> answers.add(args[0]), args -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answers.get(3));
        assertFalse(store.scenes.get(homeId).get(0).isEnabled());
    }

    @Test
    public void scenesThatCannotRunAreLeftOutAndNoDeviceIsRefused() {
        save(homeId, "Lamp off", "lamp1");
        // the cloud marks the stored scene as unable to run
        store.scenes.get(homeId).get(0).setOutOfWork(com.calverex.smart.scene.model.constant.SceneStatusType.SCENE_STATE_INVALID.getType());
        final List<Object> answers = new ArrayList<>();
        module.getSceneAndAuto("lamp1", args -> answers.add(args[0]), args -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ReadableMap) answers.get(0)).getArray("scenes").size());

        module.getSceneAndAuto("", args -> answers.add("listed"), args -> answers.add("failed"));
        assertEquals("failed", answers.get(1));
    }
}
