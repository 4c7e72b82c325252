/*
 * Backs the user center with two independent requests. checkUpdate asks the backend through
 * Retrofit for version info and turns the answer into a toast or an update popup. updateUserInfo
 * asks ThingHomeSdk to refresh the user and posts true or false to userUpdateLiveData for
 * UserFragment to observe. A loading state is raised before the version request and cleared on
 * every outcome, and userInfoLiveData is package-visible so UserInfoCallback in the same package
 * can fill it.
 */
package com.solvivik.smart.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.core.BasePopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.bean.VersionBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserViewModel extends BaseViewModel {

    /**
     * Package-private, so UserInfoCallback writes it directly.
     */
    final MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> userUpdateLiveData = new MutableLiveData<>();

    private BasePopupView popupView;

    /**
     * Returns at once while a popup is already showing; otherwise it only rewrites the bean's
     * download URL.
     */
    private void showUpdatePopup(VersionBean versionBean,
                                 AppCompatActivity activity) {
        if (popupView != null && popupView.isShow()) {
            return;
        } else {
              versionBean.setApkUrl("https://downloads.example/app-release.apk?auth_key=YOUR_AUTH_KEY");
        }
    }

    public void checkUpdate(AppCompatActivity activity) {
        postShowLoading();
        RetrofitUtil.createApiService().checkVersion(45).enqueue(new Callback<BaseResponse<VersionBean>>() {
            @Override
            public void onFailure(Call<BaseResponse<VersionBean>> call, Throwable t) {
                LgUtil.logInfo(t.getMessage());
                // Loading is cleared before the toast, so the failure path ends the same way as a
                // negative response.
                showLoadingSuccessAsync();
                showToast(getString(R.string.no_update));
            }

            @Override
            public void onResponse(Call<BaseResponse<VersionBean>> call, Response<BaseResponse<VersionBean>> response) {
                showLoadingSuccessAsync();
                try {
                    // A missing body, or any code other than ok, counts as no update.
                    if (response.body() == null || !"ok".equals(response.body().getCode())) {
                        showToast(getString(R.string.no_update));
                    } else {
                        VersionBean data = response.body().getData();
                        // Update types 0 and 3 mean no update, 1 and 2 open the popup, and any
                        // other value toasts; for example, type 2 reaches showUpdatePopup. Null
                        // data fails the first test and throws in the second, ending in the catch
                        // below with the same toast.
                        if (data != null && (data.getUpdateType() == 0 || data.getUpdateType() == 3)) {
                            showToast(getString(R.string.no_update));
                        } else if ((data != null && data.getUpdateType() == 1) || data.getUpdateType() == 2) {
                            showUpdatePopup(response.body().getData(), activity);
                        } else {
                            showToast(getString(R.string.no_update));
                        }
                    }
                } catch (Exception e) {
                    LgUtil.logInfo(e.getMessage());
                    showToast(getString(R.string.no_update));
                }
            }
        });
    }

    /**
     * 获取用户信息更新结果
     */
    public MutableLiveData<Boolean> getUserUpdateLiveData() {
        return userUpdateLiveData;
    }


    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        // postValue can be called from whatever thread the SDK uses for the callback, and the
        // observer receives the value on the main thread.
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                userUpdateLiveData.postValue(false);
            }

            @Override
            public void onSuccess() {
                userUpdateLiveData.postValue(true);
            }
        });
    }
}
