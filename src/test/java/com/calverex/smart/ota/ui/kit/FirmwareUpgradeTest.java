package com.calverex.smart.ota.ui.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.net.info.DeviceNetInfoActivity;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.wrapper.api.ThingWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    @Test
    public void anOfferedFirmwareIsInstalledFromTheUpgradePageWithItsProgress() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug-1");
        plug.setName("Plug");
        plug.setIsOnline(true);
        store.addDevice(0, plug);
        store.upgradeStatus.put("plug-1", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpgradeDetailsActivity.class)
                .putExtra("devId", "plug-1");
        FirmwareUpgradeDetailsActivity page = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FirmwareInfoCard card = page.findViewById(R.id.info_card_ota);
        TextView status = (TextView) card.getChildAt(0);
        TextView progress = (TextView) card.getChildAt(1);
        Button upgrade = (Button) card.getChildAt(3);
        assertEquals("New firmware is available", status.getText().toString());
        assertEquals("Update now", upgrade.getText().toString());

        upgrade.performClick();
        assertFalse(upgrade.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("50% done, about 5 s left", progress.getText().toString());
        page.onBackPressed();
        assertFalse(page.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Integer.valueOf(0), store.upgradeStatus.get("plug-1"));
        assertEquals("The firmware is up to date", status.getText().toString());
        assertEquals("100% done, about 0 s left", progress.getText().toString());
    }

    @Test
    public void theNetworkSettingServiceOpensTheDevicesNetworkPageWhichGivesItANewWifi() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug-1");
        plug.setName("Plug");
        plug.setIsOnline(true);
        plug.setDevAttribute(0x1000);
        store.addDevice(0, plug);
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        AbsNetSettingService service = MicroContext.findServiceByInterface(AbsNetSettingService.class.getName());
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(service.isSupportDeviceNetworkSetting("plug-1"));
        java.util.List<String> failures = new java.util.ArrayList<>();
        service.gotoDeviceNetworkSettingControllerWithDevId(panel, "plug-1", new RouteCallBack() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                failures.add(errorMessage);
            }
        });
        assertTrue(failures.isEmpty());
        // a later route that no module serves is not this call's failure
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "noSuchPage"));
        assertTrue(failures.isEmpty());

        DeviceNetInfoActivity page = Robolectric.buildActivity(DeviceNetInfoActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        ViewGroup shown = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView info = (TextView) shown.getChildAt(0);
        assertTrue(info.getText().toString().startsWith("Plug\nState: Online"));
        shown.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.calverex.smart.device.net.ui.R.id.et_name)).setText("HomeNet");
        ((EditText) dialog.findViewById(com.calverex.smart.device.net.ui.R.id.et_password)).setText("secret12");
        dialog.findViewById(com.calverex.smart.device.net.ui.R.id.ll_connect).performClick();
        assertEquals("HomeNet", store.deviceWifi.get("plug-1"));
        assertTrue(info.getText().toString().endsWith("Wi-Fi: HomeNet"));
        assertFalse(dialog.isShowing());
    }
}
