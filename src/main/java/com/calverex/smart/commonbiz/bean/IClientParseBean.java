package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/** A device's parsed data points: the ones shown, the ones operated and its switch. */
public interface IClientParseBean<D extends IDpParseBean, O extends IDpParseBean> {

    List<D> getDpDisplayBeanList();

    String getSwitchDpId();

    IMultiBoolDpParseBean getSwitchDpParseBean();

    int getSwitchStatus();

    int getSwitchType();

    boolean hasDpOperate();

    boolean hasSwitch();

    boolean isDeviceClose();

    List<O> getDpParseBeanList();

    void update(ProductBean productBean, Map<String, Object> deviceData, Map<String, String> dpName);
}
