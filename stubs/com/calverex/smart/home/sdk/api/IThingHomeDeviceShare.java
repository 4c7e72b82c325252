// Stand-in for the vendor home SDK's device sharing (ThingHomeSdk.getDeviceShareInstance): the shares
// between the accounts of ThingCloudStore, seen from the signed-in user as giver or receiver.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class IThingHomeDeviceShare {

    private final ThingCloudStore store = ThingCloudStore.get();

    private String me() {
        User user = store.getCurrentUser();
        return user == null ? null : user.getUid();
    }

    private static SharedUserInfoBean info(ThingCloudStore.Share share, User other, String remark) {
        SharedUserInfoBean bean = new SharedUserInfoBean();
        bean.setMemeberId(share.id);
        bean.setUserName(other.getUsername());
        bean.setMobile(other.getMobile() != null ? other.getMobile() : other.getEmail());
        bean.setIconUrl(other.getHeadPic());
        bean.setRemarkName(remark != null ? remark : other.getNickName());
        return bean;
    }

    /** Shares the devices with a registered account; sharing with oneself fails. */
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   IThingResultCallback<SharedUserInfoBean> callback) {
        String me = me();
        ThingCloudStore.Account account = store.findAccount(countryCode, userAccount);
        if (me == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (account == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "No such account"));
        } else if (account.user.getUid().equals(me)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "A device can't be shared with oneself"));
        } else {
            ThingCloudStore.Share share = store.shareFromTo(me, account.user.getUid());
            for (String devId : devIds) {
                if (!share.devIds.contains(devId)) {
                    share.devIds.add(devId);
                }
            }
            SharedUserInfoBean bean = info(share, account.user, null);
            store.post(() -> callback.onSuccess(bean));
        }
    }

    /** The users this user shares the device with. */
    public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        String me = me();
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (ThingCloudStore.Share share : store.shares) {
            ThingCloudStore.Account to = store.findAccountByUid(share.toUid);
            if (share.fromUid.equals(me) && share.devIds.contains(devId) && to != null) {
                list.add(info(share, to.user, null));
            }
        }
        store.post(() -> callback.onSuccess(list));
    }

    /** Stops sharing the device with the user of that share. */
    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        ThingCloudStore.Share share = store.findShare(memberId);
        if (share == null || !share.devIds.remove(devId)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share"));
            return;
        }
        if (share.devIds.isEmpty()) {
            store.shares.remove(share);
        }
        store.post(callback::onSuccess);
    }

    /** The users who share devices with this user. */
    public void queryShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        String me = me();
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (ThingCloudStore.Share share : store.shares) {
            ThingCloudStore.Account from = store.findAccountByUid(share.fromUid);
            if (share.toUid.equals(me) && from != null) {
                list.add(info(share, from.user, share.remarkName));
            }
        }
        store.post(() -> callback.onSuccess(list));
    }

    public void getReceivedShareInfo(long shareId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        ThingCloudStore.Share share = store.findShare(shareId);
        ThingCloudStore.Account from = share == null ? null : store.findAccountByUid(share.fromUid);
        if (from == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share"));
            return;
        }
        ShareReceivedUserDetailBean detail = new ShareReceivedUserDetailBean();
        detail.setNameWithoutRemark(from.user.getNickName());
        detail.setRemarkName(share.remarkName != null ? share.remarkName : from.user.getNickName());
        detail.setMobile(from.user.getMobile() != null ? from.user.getMobile() : from.user.getEmail());
        List<DeviceShareBean> devices = new ArrayList<>();
        for (String devId : share.devIds) {
            DeviceBean device = store.getDevice(devId);
            DeviceShareBean bean = new DeviceShareBean();
            bean.setDevId(devId);
            bean.setDeviceName(device == null ? devId : device.getName());
            bean.setIconUrl(device == null ? null : device.getIconUrl());
            bean.setShare(true);
            devices.add(bean);
        }
        detail.setDevices(devices);
        store.post(() -> callback.onSuccess(detail));
    }

    public void renameReceivedShareNickname(long shareId, String name, IResultCallback callback) {
        ThingCloudStore.Share share = store.findShare(shareId);
        if (share == null || name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(share == null ? ThingCloudStore.ERR_NOT_FOUND : ThingCloudStore.ERR_PARAM,
                    share == null ? "No such share" : "The name is empty"));
            return;
        }
        share.remarkName = name;
        store.post(callback::onSuccess);
    }

    /** Drops everything that user shares with this user. */
    public void removeReceivedUserShare(long shareId, IResultCallback callback) {
        ThingCloudStore.Share share = store.findShare(shareId);
        if (share == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share"));
            return;
        }
        store.shares.remove(share);
        store.post(callback::onSuccess);
    }

    /** Drops one device that another user shares with this user. */
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        String me = me();
        boolean removed = false;
        for (ThingCloudStore.Share share : store.shares) {
            if (share.toUid.equals(me) && share.devIds.remove(devId)) {
                removed = true;
                if (share.devIds.isEmpty()) {
                    store.shares.remove(share);
                }
            }
        }
        boolean ok = removed;
        store.post(() -> {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share");
            }
        });
    }

    /** The users this user shares devices with (one row per receiver). */
    public void queryUserShareList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        String me = me();
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (ThingCloudStore.Share share : store.shares) {
            ThingCloudStore.Account to = store.findAccountByUid(share.toUid);
            if (share.fromUid.equals(me) && to != null) {
                list.add(info(share, to.user, null));
            }
        }
        store.post(() -> callback.onSuccess(list));
    }

    /** Stops everything this user shares with the receiver of that share. */
    public void removeUserShare(long memberId, IResultCallback callback) {
        ThingCloudStore.Share share = store.findShare(memberId);
        if (share == null || !share.fromUid.equals(me())) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share"));
            return;
        }
        store.shares.remove(share);
        store.post(callback::onSuccess);
    }

    /** The users this user shares every device of the group with. */
    public void queryGroupSharedUserList(long groupId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        String me = me();
        com.calverex.smart.sdk.bean.GroupBean group = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (ThingCloudStore.Share share : store.shares) {
            ThingCloudStore.Account to = store.findAccountByUid(share.toUid);
            if (group != null && !group.getDevIds().isEmpty() && share.fromUid.equals(me)
                    && share.devIds.containsAll(group.getDevIds()) && to != null) {
                list.add(info(share, to.user, null));
            }
        }
        store.post(() -> callback.onSuccess(list));
    }

    /** Stops sharing the group's devices with the receiver of that share. */
    public void removeGroupShare(long groupId, long memberId, IResultCallback callback) {
        com.calverex.smart.sdk.bean.GroupBean group = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        ThingCloudStore.Share share = store.findShare(memberId);
        if (group == null || share == null || !share.fromUid.equals(me())) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such share"));
            return;
        }
        share.devIds.removeAll(group.getDevIds());
        if (share.devIds.isEmpty()) {
            store.shares.remove(share);
        }
        store.post(callback::onSuccess);
    }
}
