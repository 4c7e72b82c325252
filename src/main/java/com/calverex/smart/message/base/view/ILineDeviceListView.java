package com.calverex.smart.message.base.view;

import com.calverex.smart.personal.core.bean.LinePushDeviceBean;

import java.util.List;

/** A home's devices that LINE Notify can push. */
public interface ILineDeviceListView {
    void upDataDeviceList(List<LinePushDeviceBean> list);
}
