package com.calverex.smart.message.base.view;

import com.calverex.smart.personal.core.bean.LinePushDeviceBean;

import java.util.List;

/** The devices LINE Notify pushes, and their removal. */
public interface ILinePushedDeviceListView {
    void upDataDeviceList(List<LinePushDeviceBean> list);

    void removeItem(LinePushDeviceBean bean);

    void savePushedDeviceSuccess();
}
