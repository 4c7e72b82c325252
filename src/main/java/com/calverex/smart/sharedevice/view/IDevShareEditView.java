package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * The screen that lists the users a device is shared with.
 */
public interface IDevShareEditView {
    void showToastView(String error);

    void showTopTipView(boolean isShow);

    void removeItem(int position);

    void reloadData();

    void finishActivity();

    void resetListView(List<SharedUserInfoExtBean> shareBeanList);

    void notifyItem(int position);

    void stopRefresh();
}
