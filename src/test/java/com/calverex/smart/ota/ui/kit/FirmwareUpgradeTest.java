package com.calverex.smart.ota.ui.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
