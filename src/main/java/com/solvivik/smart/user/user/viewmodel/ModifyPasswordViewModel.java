/*
 * Sends a password change request for the signed-in account and reports it to the screen. On
 * success it shows a success toast and sets passwordChangedLiveData to true. On failure it only
 * shows the server's message, so the LiveData keeps its previous value.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.RetrofitUtil;

public class ModifyPasswordViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> passwordChangedLiveData=new MutableLiveData<>();
    /**
     * Default Constructor
     *
     * @param application Instance of the application class
     */
    public ModifyPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getPasswordChangedLiveData() {
        return passwordChangedLiveData;
    }

    public void updatePassword(String oldPassword, String newPassword) {
        // The service call gets the new password first and the old password second, the reverse of
        // this method's parameter order.
        RetrofitUtil.createApiService().updatePwd(newPassword, oldPassword).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast(getString(R.string.success));
                passwordChangedLiveData.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        }));

    }
}
