// Stand-in for the vendor share module's use case service (the module is not in the tree): shares
// devices and groups through the SDK's share client over the in-memory store. Recent contacts are the
// accounts this user shares with; a share link is a code the store keeps for the device, sent as a
// message holding the app link that opens it.
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;

@ThingService("com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService")
public class LocalDeviceShareUseCaseService extends AbsDeviceShareUseCaseService {

    @Override
    public IDeviceShareUseCase obtainDeviceShareUseCase() {
        return new IDeviceShareUseCase() {
            private final IThingHomeDeviceShare client = ThingHomeSdk.getDeviceShareInstance();
            private final ThingCloudStore store = ThingCloudStore.get();

            @Override
            public void addDeviceShare(long homeId, String countryCode, String userAccount, List<String> devIds, String gwId,
                                       IThingResultCallback<SharedUserInfoBean> callback) {
                client.addShareWithHomeId(homeId, countryCode, userAccount, devIds, callback);
            }

            @Override
            public void addGroupShare(long homeId, String countryCode, String userAccount, long groupId, IResultCallback callback) {
                GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (group == null) {
                    store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such group"));
                    return;
                }
                client.addShareWithHomeId(homeId, countryCode, userAccount, group.getDevIds(), new IThingResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
                client.queryShareReceivedUserList(callback);
            }

            @Override
            public void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
                client.queryUserShareList(callback);
            }

            @Override
            public void getDeviceShareMessage(String resId, int resType, long groupId, int shareSource, int shareCount,
                                              IThingResultCallback<ShareDeviceLinkResultBean> callback) {
                String code = store.addShareLink(resId, shareCount);
                if (code == null) {
                    store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
                } else {
                    // the message the recipient gets: the app link that DeviceAppLinkDispatchActivity opens
                    DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(resId);
                    String link = ThingHomeSdk.getApplication().getPackageName() + "://share?link=" + code;
                    ShareDeviceLinkResultBean bean = new ShareDeviceLinkResultBean(code, store.getCurrentUser().getUsername()
                            + " shares " + (device == null ? resId : device.getName()) + " with you: " + link, shareCount);
                    store.post(() -> callback.onSuccess(bean));
                }
            }

            @Override
            public void getRecentSharedContactList(int pageNo, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback) {
                client.queryUserShareList(new IThingResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> users) {
                        List<ShareDevicesContactListResultBean.ContactBean> page = new ArrayList<>();
                        int from = Math.max(0, (pageNo - 1) * pageSize);
                        for (int i = from; i < users.size() && i < from + pageSize; i++) {
                            ShareDevicesContactListResultBean.ContactBean contact = new ShareDevicesContactListResultBean.ContactBean();
                            contact.setName(users.get(i).getRemarkName());
                            contact.setUsername(users.get(i).getUserName());
                            contact.setHeadPic(users.get(i).getIconUrl());
                            page.add(contact);
                        }
                        ShareDevicesContactListResultBean result = new ShareDevicesContactListResultBean();
                        result.setList(page);
                        result.setTotalCount(users.size());
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void removeUserShare(long memberId, IResultCallback callback) {
                client.removeUserShare(memberId, callback);
            }

            @Override
            public void removeDevicesFromUser(long memberId, IResultCallback callback) {
                client.removeReceivedUserShare(memberId, callback);
            }

            @Override
            public void acceptDeviceInvitation(AcceptShareRequestBean requestBean, IResultCallback callback) {
                String error = store.acceptShareLink(requestBean.getCode());
                store.post(() -> {
                    if (error == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(error, "The invitation can't be used");
                    }
                });
            }

            @Override
            public void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback) {
                ThingCloudStore.ShareLink link = store.findShareLink(code);
                ThingCloudStore.Account giver = link == null ? null : store.findAccountByUid(link.fromUid);
                DeviceBean device = link == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(link.resId);
                store.post(() -> {
                    if (giver == null || device == null) {
                        callback.onError(ThingCloudStore.ERR_NOT_FOUND, "The invitation has expired");
                    } else {
                        callback.onSuccess(new ShareShortLinkResult(link.resId, device.getName(), giver.user.getUsername()));
                    }
                });
            }

            @Override
            public void getScanResult(String shortLink, IThingResultCallback<ShortLinkScanBean> callback) {
                ThingCloudStore.ShareLink link = store.findShareLink(shortLink);
                ThingCloudStore.Account giver = link == null ? null : store.findAccountByUid(link.fromUid);
                store.post(() -> {
                    if (giver == null) {
                        callback.onError(ThingCloudStore.ERR_NOT_FOUND, "Unknown link");
                    } else {
                        callback.onSuccess(new ShortLinkScanBean("APP_DEVICE_SHARE", shortLink, giver.user.getDomain().getRegionCode()));
                    }
                });
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
