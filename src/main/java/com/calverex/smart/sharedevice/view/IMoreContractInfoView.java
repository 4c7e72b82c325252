package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

import java.util.List;

/**
 * The picker of one more recent contact to share with.
 */
public interface IMoreContractInfoView {
    void queryDevUserListSuccess(List<ShareDevicesContactListResultBean.ContactBean> sharedUserInfoBeanList);

    void sharedDeviceFailed(String errorCode, String error);

    void sharedDeviceSuccess();

    void showToast(String text);
}
