package com.calverex.smart.sharedevice.model;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;

/**
 * Accepting a device share invitation and resolving share links.
 */
public interface IDeviceInvitationModel {
    void acceptDeviceInvitation(AcceptShareRequestBean requestBean, String devId);

    void fetchDeviceInvitationInfo(String code);

    void resolveShortLinkInfo(String code);

    void onDestroy();
}
