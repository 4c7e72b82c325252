/*
 * Registers a list cell under the name c_insert_share that shows a share menu row and opens
 * DeviceShareActivity for the current device. onCreate has to run first, because it stores the
 * context and reads the current device id from the detail-info service. show uses that id to ask
 * the share service whether the row should appear, and the click handler uses it to look up the
 * DeviceBean. onCreateView inflates the row and onBindView titles it and wires the click; all the
 * other lifecycle callbacks are empty.
 */
package com.solvivik.smart.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.archer.anno.ArcherCell;
import com.calverex.smart.archer.api.bean.IThingBaseData;
import com.calverex.smart.archer.api.cell.IArcherCell;
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.activity.DeviceShareActivity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@ArcherCell(name = "c_insert_share")
public class CInsertShareCell implements IArcherCell {
    private Context context;
    private String deviceId;
    private DetailItemDeviceInfoBinding binding;
    @Nullable
    @Override
    public View onCreateView(@NotNull ViewGroup parent) {
        // Inflated unattached, leaving the host to add it to the parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public IThingBaseData onBindView(@NotNull View view) {

        // Only the most recently bound view is kept in this field.
        binding = DetailItemDeviceInfoBinding.bind(view);
        binding.menuListTitle.setText(R.string.menu_title_share);
        binding.getRoot().setOnClickListener(v -> {
            onShareClick(v);
        });
        // No data object comes back from binding.
        return null;
    }

    private void onShareClick(View v) {
        // The tap does nothing when onCreate found no device id, or when the SDK cache has no bean
        // for that id.
        if (TextUtils.isEmpty(deviceId)){
            return;
        }
        DeviceBean device= ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device==null){
            return;
        }
        // The id comes from the bean, so the activity receives it under the "device_id" extra only
        // after the lookup has succeeded.
        context.startActivity(new Intent(context, DeviceShareActivity.class).putExtra("device_id",device.getDevId()));
    }

    @Nullable
    @Override
    public Object show(@NotNull Continuation<? super Boolean> $completion) {
        if (!TextUtils.isEmpty(deviceId)){
            AbsDeviceShareService service =(AbsDeviceShareService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceShareService.class.getName());
            return service.isSupportDeviceShare(deviceId);
        }
        // When there is no device id the row reports false without asking the share service.
        return false;
    }

    @Override
    public void onCreate(@Nullable Context context) {
        this.context = context;
        IPluginDeviceDetailInfoService service = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance().findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        // The id is read once, so later clicks and show calls use the device that was current when
        // the cell was created.
        deviceId = service.getCurrentDevId();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }
}
