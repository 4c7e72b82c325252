package com.calverex.smart.message.base.view;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/** The LINE Notify screen: its switch row and its pushed-devices row. */
public interface ILineNotifyView {
    void updateList(List<MenuBean> list);

    void upDateSwitchStatus(boolean isOpen);

    void upDateCheckedDevice(int size);

    /** The encrypted state is ready: the authorisation URL can be built. */
    void upDateLineState(String uuid);

    void jumpToLineDeviceActivity();
}
