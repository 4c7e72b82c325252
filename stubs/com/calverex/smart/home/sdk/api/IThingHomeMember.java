// Stand-in for the vendor home SDK's member service (ThingHomeSdk.getMemberInstance): the members of
// the homes in ThingCloudStore, their invitations, names and roles.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IThingHomeMember {

    /** Member status (as the app reads it): invited and not yet answered, and joined. */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_JOINED = 2;

    private final ThingCloudStore store = ThingCloudStore.get();

    public void queryMemberList(long homeId, IThingGetMemberListCallback callback) {
        if (store.getHome(homeId) == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such home"));
            return;
        }
        List<MemberBean> list = new ArrayList<>(store.membersOf(homeId));
        store.post(() -> callback.onSuccess(list));
    }

    /** Invites a registered account into a home; it joins at once only with autoAccept. */
    public void addMember(MemberWrapperBean wrapper, IThingDataCallback<MemberBean> callback) {
        if (store.getHome(wrapper.getHomeId()) == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such home"));
            return;
        }
        ThingCloudStore.Account account;
        synchronized (store) {
            // The account is the one registered under that country code.
            account = store.accounts.get(ThingCloudStore.key(wrapper.getCountryCode(), wrapper.getAccount()));
        }
        if (account == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "No such account"));
            return;
        }
        List<MemberBean> members = store.membersOf(wrapper.getHomeId());
        for (MemberBean m : members) {
            if (account.user.getUid().equals(m.getUid())) {
                store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "Already a member"));
                return;
            }
        }
        MemberBean member = store.newMember(wrapper.getHomeId(), account.user);
        if (wrapper.getNickName() != null) {
            member.setNickName(wrapper.getNickName());
        }
        member.setHeadPic(wrapper.getHeadPic());
        member.setRole(wrapper.getRole());
        member.setAdmin(wrapper.isAdmin());
        member.setMemberStatus(wrapper.isAutoAccept() ? STATUS_JOINED : STATUS_PENDING);
        members.add(member);
        store.post(() -> callback.onSuccess(member));
    }

    public void removeMember(long memberId, IResultCallback callback) {
        MemberBean member = store.findMember(memberId);
        if (member == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such member"));
            return;
        }
        synchronized (store) {
            // Leaving a home takes it out of that user's list only (see ThingCloudStore.homesOfCurrentUser).
            store.members.get(member.getHomeId()).remove(member);
        }
        store.post(callback::onSuccess);
    }

    public void updateMemberRole(long memberId, boolean admin, IResultCallback callback) {
        MemberBean member = store.findMember(memberId);
        if (member == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such member"));
            return;
        }
        member.setAdmin(admin);
        member.setRole(admin ? 1 : 0);
        store.post(callback::onSuccess);
    }

    public void updateMember(long memberId, String name, boolean admin, IResultCallback callback) {
        MemberBean member = store.findMember(memberId);
        if (member == null || name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(member == null ? ThingCloudStore.ERR_NOT_FOUND : ThingCloudStore.ERR_PARAM,
                    member == null ? "No such member" : "The name is empty"));
            return;
        }
        member.setNickName(name);
        member.setAdmin(admin);
        store.post(callback::onSuccess);
    }

    /** Keeps the picture's path as the head picture of the member whose account is given. */
    public void uploadMemberAvatar(String bizAccount, File file, IBooleanCallback callback) {
        if (file == null || !file.isFile()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "No picture"));
            return;
        }
        synchronized (store) {
            for (List<MemberBean> list : store.members.values()) {
                for (MemberBean m : list) {
                    if (bizAccount != null && bizAccount.equals(m.getAccount())) {
                        m.setHeadPic(file.getAbsolutePath());
                    }
                }
            }
        }
        store.post(callback::onSuccess);
    }

    /**
     * Answers the invitation to a home that waits for this user (member status 1): accepting joins
     * it, declining drops the user from its members (and so from the user's homes).
     */
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        HomeBean home = store.getHome(homeId);
        MemberBean mine = store.memberOfCurrentUser(homeId);
        if (home == null || mine == null || mine.getMemberStatus() != STATUS_PENDING) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No invitation to this home"));
            return;
        }
        synchronized (store) {
            if (accept) {
                home.setHomeStatus(2);
                mine.setMemberStatus(STATUS_JOINED);
            } else {
                store.members.get(homeId).remove(mine);
            }
        }
        store.post(callback::onSuccess);
    }
}
