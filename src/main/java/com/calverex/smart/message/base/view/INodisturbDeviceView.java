package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;

/** The device choice of a do-not-disturb period, as its presenter drives it. */
public interface INodisturbDeviceView {
    void refreshDeviceList(List<NodisturbDevicesBean> nodisturbs);
}
