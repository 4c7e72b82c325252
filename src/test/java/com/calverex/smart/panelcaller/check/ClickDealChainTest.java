package com.calverex.smart.panelcaller.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.panel.standin.RNPanelStandInActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.FlashActivity;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickDealChainTest {

    private final List<String> log = new ArrayList<>();

    private BaseClickDeal<String> link(String name, int result) {
        return new BaseClickDeal<String>() {
            @Override
            public int onDeal(String input) {
                log.add(name + ":" + input);
                return result;
            }

            @Override
            public void onCancel() {
                log.add(name + " cancelled");
            }
        };
    }

    @Test
    public void aClickPassesDownTheChainUntilALinkEndsItAndTheLoadingHidesOnlyAtTheEnd() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
            }

            @Override
            public void showError(String code, String uiMsg, String logMessage) {
            }

            @Override
            public void hide() {
                log.add("hide");
            }
        });
        BaseClickDeal<String> first = link("type", BaseClickDeal.DEAL_WAITING_NEXT);
        first.setNextDeal(link("info", BaseClickDeal.DEAL_OVER_OPEN_PANEL)).setNextDeal(link("never", BaseClickDeal.DEAL_FLOW_OVER));

        assertEquals(BaseClickDeal.DEAL_OVER_OPEN_PANEL, first.deal("dev1"));
        assertEquals("[type:dev1, info:dev1, hide, hide]", log.toString());

        log.clear();
        BaseClickDeal<String> waiting = link("download", BaseClickDeal.DEAL_WAITING_FOR);
        waiting.setNextDeal(link("after", BaseClickDeal.DEAL_OVER_OPEN_PANEL));
        assertEquals(BaseClickDeal.DEAL_WAITING_FOR, waiting.deal("dev2"));
        waiting.cancel();
        assertEquals("[download:dev2, download cancelled, after cancelled, hide, hide]", log.toString());

        log.clear();
        assertEquals(BaseClickDeal.DEAL_FLOW_OVER, link("last", BaseClickDeal.DEAL_WAITING_NEXT).deal("dev3"));
        PanelCallerGlobalLoading.setDelegate(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DeviceBean device(String devId, String name, String category, int capability, String uiType, String uiName, boolean online) {
        UiInfo uiInfo = new UiInfo();
        uiInfo.type = uiType;
        uiInfo.name = uiName;
        uiInfo.ui = devId + "ui_1.0.2";
        ProductBean product = new ProductBean();
        product.setId("pid_" + devId);
        product.setSchema("[]");
        product.setCapability(capability);
        product.uiInfo = uiInfo;
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(name);
        device.setDeviceCategory(category);
        device.setProductId("pid_" + devId);
        device.setProductVer("1.0.0");
        device.setProductBean(product);
        device.isOnline = online;
        return device;
    }

    /** Signs in with one device in the home and starts the app up to its main screen. */
    private MainActivity startWith(DeviceBean device) {
        com.solvivik.smart.utils.ToastUtil.init(RuntimeEnvironment.getApplication());
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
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
        idle();
        final HomeBean[] home = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("My home", 0, 0, "", Collections.singletonList("Living room"), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        store.addDevice(home[0].getHomeId(), device);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The splash opens the main screen once the app server has answered its menus (on the main thread).
        for (int i = 0; i < 500 && shadowOf(flash).peekNextStartedActivity() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(flash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** Taps the only device tile of the main screen; the screen it opens. */
    private Intent tapTheOnlyTile(DeviceBean device) {
        MainActivity main = startWith(device);
        RecyclerView list = main.findViewById(com.solvivik.tuya.R.id.recyclerView);
        if (list.getChildCount() == 0) {
            // Cameras are listed on the single-screen list.
            list = main.findViewById(com.solvivik.tuya.R.id.rvSingleScreen);
        }
        list.getChildAt(0).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTappedPlainDeviceOpensItsRNPanelAndACameraItsCameraPanel() {
        Intent rn = tapTheOnlyTile(device("lamp1", "Desk lamp", "dj", ProductBean.CAP_WIFI, "RN", null, true));
        assertEquals(RNPanelStandInActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("lamp1", rn.getStringExtra("devId"));
        assertEquals("lamp1ui", rn.getStringExtra("uiid"));
        assertEquals("1.0.2", rn.getStringExtra("uiVERSION"));

        Intent camera = tapTheOnlyTile(device("cam1", "Door camera", "sp", ProductBean.CAP_WIFI, "NA", "commonCamera", true));
        assertEquals(TRCTSmartCameraPanelActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("cam1", camera.getStringExtra("extra_camera_uuid"));
        assertEquals("Door camera", camera.getStringExtra("extra_camera_name"));
    }

    @Test
    public void anOfflineBluetoothDeviceStopsAtItsOnlineCheckAndOpensNothing() {
        Intent next = tapTheOnlyTile(device("ble1", "Scale", "dj", ProductBean.CAP_BLUETOOTH, "RN", null, false));
        assertNull(next);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.calverex.smart.panelcaller.R.string.hs_device_offline),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRnContainerLinkOpensTheDevicePanelOfTheCurrentHome() {
        MainActivity main = startWith(device("lamp1", "Desk lamp", "dj", ProductBean.CAP_WIFI, "RN", null, true));
        UrlRouter.execute(UrlRouter.makeBuilder(main, "rnContainer").putString("type", "2").putString("deviceId", "lamp1"));
        idle();
        Intent rn = shadowOf(main).getNextStartedActivity();
        assertEquals(RNPanelStandInActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("lamp1", rn.getStringExtra("devId"));
    }
}
