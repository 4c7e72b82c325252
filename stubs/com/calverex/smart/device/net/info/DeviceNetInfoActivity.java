// Stand-in for the vendor's device network page (outside code, not in the tree): a plain screen with the
// device of the "devId" extra, its state, its IP address and the Wi-Fi it was last given. "Change
// Wi-Fi" opens the net-setting module's AddWifiDialog; the typed network goes to the device, which keeps
// it (ThingCloudStore.deviceWifi) when it is online, and the page shows it.
package com.calverex.smart.device.net.info;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceNetInfoActivity extends AppCompatActivity {

    private TextView info;
    private String devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Device network");
        devId = getIntent().getStringExtra("devId");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        info = new TextView(this);
        page.addView(info);
        Button change = new Button(this);
        change.setText("Change Wi-Fi");
        change.setOnClickListener(v -> changeWifi());
        page.addView(change);
        setContentView(page);
        show();
    }

    private void show() {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String wifi = ThingCloudStore.get().deviceWifi.get(devId);
        info.setText(device == null ? "Unknown device" : device.getName()
                + "\nState: " + (Boolean.TRUE.equals(device.getIsOnline()) ? "Online" : "Offline")
                + "\nIP address: " + (device.getIp() == null ? "-" : device.getIp())
                + "\nWi-Fi: " + (wifi == null ? "-" : wifi));
    }

    private void changeWifi() {
        AddWifiDialog dialog = new AddWifiDialog(this, "Connect");
        dialog.setClickAddWifiDialogListener((ssid, pwd) -> {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
                Toast.makeText(this, "The device is offline", Toast.LENGTH_SHORT).show();
                return;
            }
            ThingCloudStore.get().deviceWifi.put(devId, ssid);
            dialog.dismiss();
            show();
        });
        dialog.show();
    }
}
