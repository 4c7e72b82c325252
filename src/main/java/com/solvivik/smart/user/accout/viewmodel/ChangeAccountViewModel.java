/*
 * Lets the signed-in user change their phone number, on top of the login view model's behaviour.
 * changePhone sends the new number, the code and the user's uid in one API call. On success it
 * sets updateResult to true and shows a toast; on error it shows the server's message. It also
 * replaces the inherited countdown with a 60-second timer that publishes the whole seconds left
 * through getCountdownLiveData.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.RetrofitUtil;

public class ChangeAccountViewModel  extends LoginViewModel {


    MutableLiveData<Boolean>  successResult = new MutableLiveData<>();

    public ChangeAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 更新成功监听
     */
    private MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private MutableLiveData<Integer> countdownSeconds = new MutableLiveData<>();
    private static final long COUNTDOWN_TIME = 60000; //60 seconds

    @Override
    public void startCountdown() {
        // Ticks every 1000 ms for 60000 ms, and each call starts a fresh timer writing into the
        // same LiveData.
        new CountDownTimer(COUNTDOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left posts 59; postValue lets the tick
                // deliver from any thread.
                countdownSeconds.postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick can still report 1, so onFinish posts 0 to mark the end.
                countdownSeconds.postValue(0);
            }
        }.start();
    }

    @Override
    public MutableLiveData<Integer>  getCountdownLiveData() {
        return countdownSeconds;
    }

    /**
     * 更新用户手机号码
     */
    public void changePhone(String account, String code) {

        // The user id is the signed-in user's uid, the id the app server keeps the user under.
        RetrofitUtil.createApiService().updatePhone(account, code, getUser().getUid()).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Only success writes updateResult, so observers see true and never false.
                updateResult.setValue(true);
                showToast(getString(R.string.success));
            }
            @Override
            public void onError(String code, String error) {
                // On failure updateResult is left as it was and only the error text is shown.
                showToast(error);
            }
        }));
    }


    public MutableLiveData<Boolean> getSuccessResult() {
        return successResult;
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }


}
