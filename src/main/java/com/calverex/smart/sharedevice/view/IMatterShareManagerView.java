package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

/**
 * The Matter page of the share manager: the fabrics (other apps) the device is shared into.
 */
public interface IMatterShareManagerView {
    void removeItem(int index);

    void resetListView(List<OperationalFabricInfo> infos);

    void showToastView(String error);

    void stopRefresh();
}
