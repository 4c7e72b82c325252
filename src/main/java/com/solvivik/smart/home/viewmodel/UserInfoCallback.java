/*
 * Retrofit callback that publishes a fetched user-info payload to the owning UserViewModel and
 * only logs the other outcomes: a missing body, a body without data, or a transport failure.
 */
package com.solvivik.smart.home.viewmodel;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserInfoBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<BaseResponse<UserInfoBean>> {

    /**
     * Must be assigned before the call completes, because the success branch writes through it.
     */
    UserViewModel userViewModel;

    @Override
    public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Response<BaseResponse<UserInfoBean>> response) {

        if (response.body() == null) {
            LogUtils.i("onResponseException" + response.message());
        } else if (response.body().getData() == null) {
            LogUtils.i("onResponseException" + response.body().getMsg());
        } else {
            // setValue needs the main thread, which is where Retrofit delivers callbacks on
            // Android by default.
            userViewModel.userInfoLiveData.setValue(response.body().getData());
        }
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
        LogUtils.i("onResponseException" + t.getMessage());
    }
}
