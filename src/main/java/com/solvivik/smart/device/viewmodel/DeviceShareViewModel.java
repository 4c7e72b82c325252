/*
 * Manages sharing of the current device with other accounts: it adds a share by login name, lists
 * the accounts the device is shared with, and revokes a share after a confirmation dialog. Results
 * go to LiveData: addResult after a successful add, and sharedUsers after a non-empty query. A
 * successful revoke calls loadSharedUsers, so the list refreshes. The countryCode, which defaults
 * to "86", is sent with every add.
 */
package com.solvivik.smart.device.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareViewModel extends BaseViewModel {

    /**
     * Set only when the query returns at least one user. An empty or failed query posts the
     * empty-data state and leaves the previous value.
     */
    private MutableLiveData<List<SharedUserInfoBean>> sharedUsers = new MutableLiveData<>();
    /**
     * Only ever set to true; a failed add shows the error as a warning toast instead.
     */
    private MutableLiveData<Boolean> addResult = new MutableLiveData<>();

    //默认国家代码86
    private String countryCode = "86";

    public DeviceShareViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A null or empty login name shows a prompt and sends no request.
     */
    public void shareDevice(String loginName) {
        if (TextUtils.isEmpty(loginName)) {
            showToast(getString(R.string.please_input_account));
            return;
        }
        postShowLoading();
        ShareIdBean shareIdBean = new ShareIdBean();
        shareIdBean.setDevIds(new ArrayList<String>(){{add(getDevId());}});
        // The device list passed here holds a single id, the current device's getDevId.
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(getHomeId(), countryCode, loginName, new ArrayList<String>(){{add(getDevId());}}, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                showLoadingSuccessAsync();
                addResult.setValue(true);
            }

            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                ToastUtil.showWarning(error);
                LogUtils.i("onResponseException" + error);
            }
        });
    }

    /**
     * Revokes this device's share for the member identified by getMemeberId. On success it reloads
     * the shared-user list; on error it shows a warning toast.
     */
    public void disableShare(SharedUserInfoBean user) {
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().disableDevShare(getDevId(), user.getMemeberId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                ToastUtil.showWarning(error);
                LogUtils.i("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                loadSharedUsers();
            }
        });
    }

    /**
     * Applies to shareDevice calls made after it; an add already sent keeps the code it used.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public MutableLiveData<List<SharedUserInfoBean>> getSharedUsers() {
        return sharedUsers;
    }

    public MutableLiveData<Boolean> getAddResult() {
        return addResult;
    }

    /**
     * On success the data or empty state is posted before loading is cleared; on error loading is
     * cleared first, then the empty state is posted.
     */
    public void loadSharedUsers() {
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(getDevId(), new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                if (result == null || result.size() == 0) {
                    postEmptyData();
                } else {
                    postHasData();
                    sharedUsers.setValue(result);
                }
                showLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
                postEmptyData();
            }
        });
    }

    /**
     * The remark name is wrapped in double quotes and formatted into the sure_delete_share text.
     * Only confirm calls disableShare; cancel does nothing.
     */
    @SuppressLint("StringFormatInvalid")
    public void confirmDeleteShare(AppCompatActivity activity, SharedUserInfoBean bean) {
        DialogUtil.showLargeConfirmDialog(activity, activity.getResources().getString(R.string.tip), String.format(activity.getResources().getString(R.string.sure_delete_share), "\"" + bean.getRemarkName() + "\""),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        disableShare(bean);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }
}
