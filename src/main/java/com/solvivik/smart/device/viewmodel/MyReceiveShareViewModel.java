/*
 * Handles shares this account has received: it lists the users who shared devices, loads one
 * share's detail, renames its nickname, and, after confirmation, removes everything a user shared.
 * loadShareDetail stores the share id in receiveShareId, which showRenameDialog later uses, so a
 * detail load must come before a rename. Results go to receivedUsers, shareDetail and nickname. A
 * removal refreshes receivedUsers and calls TuyaApiManager changeDataSuccess.
 */
package com.solvivik.smart.device.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.util.List;

public class MyReceiveShareViewModel extends BaseViewModel {

    private MutableLiveData<List<SharedUserInfoBean>> receivedUsers = new MutableLiveData<>();
    /**
     * Set by loadShareDetail before its request is sent, so it holds the id even if that request
     * fails. It is zero until the first call.
     */
    private long receiveShareId;
    /**
     * Receives the new remark after a successful rename; shareDetail itself is not updated by a
     * rename.
     */
    private MutableLiveData<String> nickname = new MutableLiveData<>();
    private MutableLiveData<ShareReceivedUserDetailBean> shareDetail = new MutableLiveData<>();

    public MyReceiveShareViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows no loading state, and errors are only logged. On success the list reload starts before
     * the change notification.
     */
    private void removeReceivedShare(long shareReceivedId) {
        ThingHomeSdk.getDeviceShareInstance().removeReceivedUserShare(shareReceivedId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                loadReceivedUsers();
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    /**
     * On error only the loading state is cleared, so shareDetail keeps any earlier value.
     */
    public void loadShareDetail(long shareReceivedId) {
        receiveShareId = shareReceivedId;
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().getReceivedShareInfo(shareReceivedId, new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean result) {
                shareDetail.setValue(result);
                showLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
            }
        });
    }

    /**
     * A null or empty result, and any error, posts the empty-data state and leaves receivedUsers
     * unchanged.
     */
    public void loadReceivedUsers() {
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                showLoadingSuccessAsync();
                if (result == null || result.size() == 0) {
                    postEmptyData();
                } else {
                    postHasData();
                    receivedUsers.setValue(result);
                }
            }

            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                LogUtils.i("onResponseException" + error);
                postEmptyData();
            }
        });
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    public MutableLiveData<ShareReceivedUserDetailBean> getShareDetail() {
        return shareDetail;
    }

    public MutableLiveData<List<SharedUserInfoBean>> getReceivedUsers() {
        return receivedUsers;
    }

    /**
     * The message is sure_delete_place formatted with the quoted remark name, followed by "? " and
     * the all-devices-deleted tip. On confirm, the bean's getMemeberId is passed as the
     * received-share id to remove.
     */
    @SuppressLint("StringFormatInvalid")
    public void confirmRemoveReceived(AppCompatActivity activity, SharedUserInfoBean bean) {
        DialogUtil.showLargeConfirmDialog(activity,activity.getResources().getString(R.string.tip), String.format(activity.getResources().getString(R.string.sure_delete_place), "\"" + bean.getRemarkName() + "\"? " + activity.getResources().getString(R.string.user_share_deivces_all_delete_tips)),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        removeReceivedShare(bean.getMemeberId());
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void showRenameDialog(AppCompatActivity activity) {
        // With no detail loaded, the dialog starts with an empty field; otherwise it shows the
        // current remark name.
        String oldName = shareDetail.getValue() == null ? "" : shareDetail.getValue().getRemarkName();
        DialogUtil.showInputDialog(activity, getString(R.string.rename), getString(R.string.remark), oldName,new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // Empty input shows a toast and sends no request.
                if (TextUtils.isEmpty(text)) {
                    showToast(getString(R.string.cannot_input_empty_string));
                    return;
                }
                // Renames the share whose id the most recent loadShareDetail stored.
                ThingHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(receiveShareId, text, new IResultCallback(){
                    @Override
                    public void onError(String code, String error) {
                        LogUtils.i("onResponseException" + error);
                        showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        // Published only on success, and with the exact text the user entered.
                        nickname.setValue(text);
                    }
                });
            }
        });
    }
}
