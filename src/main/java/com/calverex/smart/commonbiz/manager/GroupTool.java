package com.calverex.smart.commonbiz.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Builds a group's parse bean (by the product of its devices) and manager, and tells the status listeners. */
public class GroupTool {

    private static final String GROUP_KEY_PREFIX = "group_";

    private final List<OnGroupStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    /** A group's key in the maps that devices share, kept apart from any device id. */
    public static String generateKey(long groupId) {
        return GROUP_KEY_PREFIX + groupId;
    }

    public String generateKey(GroupBean groupBean) {
        return generateKey(groupBean.getId());
    }

    /** Null when no product is known for the group. */
    public ClientParseBean generateDeviceParseBean(GroupBean groupBean) {
        ProductBean productBean = product(groupBean);
        if (productBean == null) {
            return null;
        }
        return new ClientParseBean(productBean, groupBean.getDps(), groupBean.getDpName());
    }

    public void updateClientParseBean(IClientParseBean parseBean, GroupBean groupBean) {
        ProductBean productBean = product(groupBean);
        if (productBean == null) {
            return;
        }
        parseBean.update(productBean, groupBean.getDps(), groupBean.getDpName());
        for (OnGroupStatusListener listener : mStatusListeners) {
            listener.onGroupStatusChanged(groupBean.getId(), parseBean);
        }
    }

    public OperateAndStatusManager generateManager(GroupBean groupBean) {
        return new OperateAndStatusManager(String.valueOf(groupBean.getId()), true);
    }

    public void registerClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void unregisterClientStatusListener(OnGroupStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    private static ProductBean product(GroupBean groupBean) {
        return PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().getProductBean(groupBean.getProductId());
    }
}
