// Stand-in for the vendor share module's use case API (what SharedModel calls).
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IDeviceShareUseCase {
    void addDeviceShare(long homeId, String countryCode, String userAccount, List<String> devIds, String gwId,
                        IThingResultCallback<SharedUserInfoBean> callback);

    void addGroupShare(long homeId, String countryCode, String userAccount, long groupId, IResultCallback callback);

    void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getDeviceShareMessage(String resId, int resType, long groupId, int shareSource, int shareCount,
                               IThingResultCallback<ShareDeviceLinkResultBean> callback);

    void getRecentSharedContactList(int pageNo, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback);

    void removeUserShare(long memberId, IResultCallback callback);

    void removeDevicesFromUser(long memberId, IResultCallback callback);

    /** Takes a share invitation: the device of its code is shared with the signed-in user. */
    void acceptDeviceInvitation(AcceptShareRequestBean requestBean, IResultCallback callback);

    /** What a share invitation's code stands for. */
    void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback);

    /** What a short link does; a share link is an APP_DEVICE_SHARE of its giver's region. */
    void getScanResult(String shortLink, IThingResultCallback<ShortLinkScanBean> callback);

    void onDestroy();
}
