package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

/**
 * The add-share screen: recent contacts, a share with an account and share links.
 */
public interface IAddShareMainView {
    void queryDevUserListSuccess(ShareDevicesContactListResultBean shareDevicesContactListBean);

    void queryDevUserListFailed(String errMsg);

    void sharedDeviceSuccess();

    void sharedDeviceFailed(String code, String errMsg);

    void setDeviceCanSharedCount(Long count);

    /** How often a share link may be used, as typed. */
    String getSharedNum();
}
