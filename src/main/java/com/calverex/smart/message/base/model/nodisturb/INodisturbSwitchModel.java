package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/**
 * The push switches of {@link NodisturbSwitchModel} and the menu rows built from them.
 */
public interface INodisturbSwitchModel {
    void init();

    void switchPushStatusByType(PushType pushType, boolean open);

    void onDestroy();

    boolean getAlarm();

    List<MenuBean> getAlarmSwitchList();

    List<MenuBean> getNotifySwitchList();

    List<MenuBean> getSystemSwitchList();
}
