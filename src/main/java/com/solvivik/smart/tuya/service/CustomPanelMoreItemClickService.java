/*
 * Handles clicks in the device and group "more" panels. It acts only on items tagged
 * "c_insert_telecom", the same string the expand service passes when it builds its entry. Both
 * methods open the help center route. The device version also passes the device id, and position
 * is only logged.
 */
package com.solvivik.smart.tuya.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.solvivik.smart.utils.LgUtil;

public class CustomPanelMoreItemClickService extends PanelMoreItemClickService {

    @Override
    public void devClickItem(Context context, int position, TextBean textBean, DeviceBean deviceBean, boolean isAdmin) {
        LgUtil.logInfo("devClickItem"+ position);
        // A click on an item with any other tag is logged and otherwise ignored.
        if (textBean.getTag().equals("c_insert_telecom")) {
            ARouter.getInstance().build("/feedback/HelpCenter")
                    .withString("device_id", deviceBean.getDevId())
                    .navigation();
        }
    }

    @Override
    public void groupClickItem(Context context, int position, TextBean textBean, GroupBean groupBean, boolean isAdmin) {
        LgUtil.logInfo("c_insert_telecom"  + position);
        if (textBean.getTag().equals("c_insert_telecom")) {
            ARouter.getInstance().build("/feedback/HelpCenter")
                    .navigation();
        }
    }
}
