package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * The screen that lists the users a group is shared with.
 */
public interface IGroupShareEditView {
    void updateShareList(List<SharedUserInfoExtBean> shareBeanList);
}
