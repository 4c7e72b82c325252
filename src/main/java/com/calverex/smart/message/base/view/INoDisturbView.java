package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.List;

/** The do-not-disturb period list screen, as its presenter drives it. */
public interface INoDisturbView {
    void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> list);

    void changeNoDisturbStatus(boolean noDisturb);
}
