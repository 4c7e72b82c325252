/*
 * Shows device information as a list of four titled rows for version, device number, Wi-Fi MAC and
 * Bluetooth MAC address, each built as a BaseItemBean and handed to the list view in one call.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息页面
 */
public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding, BaseViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_information);
    }

    @Override
    public void init() {
        List<BaseItemBean> list = new ArrayList();
        String[] items = new String[]{
                getString(R.string.device_version),
                getString(R.string.device_number),
                getString(R.string.wif_mac_address),
                getString(R.string.bluetooth_mac_address)
        };

        for (int i = 0; i < items.length; i++) {
            BaseItemBean itemBean = new BaseItemBean();
            // Only the row at index 3, the Bluetooth MAC address, is made clickable.
            itemBean.setClickable(i==3);
            itemBean.setTitle(items[i]);
            itemBean.setSelected(true);
            // Every row gets the same fixed subtitle string.
            itemBean.setSubtitle("375324834394223dsu");
            list.add(itemBean);
        }
        // The list is handed over only after all four items are built.
        binding.listItem.setData(list);
    }

    @Override
    public ActivityDeviceInfoBinding createBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoBinding.inflate(inflater);
    }

}
