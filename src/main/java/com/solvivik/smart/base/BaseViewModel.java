/*
 * Base for screen ViewModels. Views observe statusLiveData, which carries plain string states; the
 * set variants must run on the main thread, the post variants may run on any thread, and
 * showLoadingSuccessAsync hops to the main executor first. Helpers read the signed-in user from
 * the SDK or from the cached bean, the home id, and a display type from preferences. setContext
 * must be called before getColor or getString, and onCleared drops that context again. The
 * lifecycle hooks are empty so subclasses can override only what they need.
 */
package com.solvivik.smart.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseViewModel extends AndroidViewModel {

    /**
     * Observers must match these strings exactly; note that "has_data" uses an underscore while
     * the other states use spaces.
     */
    private        MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    private        Context                 context;
    private        String                  devId;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    private void showLoadingSuccess() {
        // setValue only works on the main thread, which is why background callers go through
        // showLoadingSuccessAsync.
        statusLiveData.setValue("loading success");
    }

    public void postEmptyData() {
        // postValue can be called from any thread, but several posts made before the main thread
        // runs are merged, and only the last value is delivered.
        statusLiveData.postValue("empty data");
    }

    public void postHasData() {
        statusLiveData.postValue("has_data");
    }

    public void showLoading() {
        statusLiveData.setValue("show loading");
    }

    public void postShowLoading() {
        statusLiveData.postValue("show loading");
    }

    public void showLoadingSuccessAsync() {
        AppExecutors.getInstance().getMainThread().execute(() -> {
            showLoadingSuccess();
        });
    }

    public void showToast(String message) {
        ToastUtil.showWarning(message);
    }

    public void showSceneDialog(AppCompatActivity appCompatActivity) {
        DialogUtil.showLargeConfirmDialog(appCompatActivity,
                                          appCompatActivity.getResources().getString(R.string.tip),
                                          appCompatActivity.getResources().getString(R.string.scene_cannot_operate_title),
                                          null);
    }

    public MutableLiveData<String> getStatusLiveData() {
        return statusLiveData;
    }

    public int getColor(@ColorRes int id) {
        // Depends on setContext: before it is called, or after onCleared, context is null and this
        // throws.
        return context.getResources().getColor(id);
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public UserBean getUserBean() {
        // Returns the app-server user, as opposed to getUser, which asks the SDK session.
        return AppUtil.getCachedUser();
    }

    public String getDevId() {
        return devId;
    }

    public long getHomeId() {
        return TuyaApiManager.getInstance().getHomeId();
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getDisplayType() {
        // Falls back to 0 when no display type has been stored.
        return (int)SharedPreferenceUtil.getInstance().get("display_type", 0);
    }

    public void saveUserBean(UserBean userBean) {
        // Writes the same key that BaseUserResponseCallback fills after login, so a later read
        // sees this bean.
        SharedPreferenceUtil.getInstance().put(Constant.userBean, JSON.toJSONString(userBean));
    }

    public void onNewIntent(Intent intent){

    }

    public void onResume(){

    }

    public void onPause(){

    }

    public void onDestroy(){

    }

    public void requestDynamicEntityUpdate(){
        // Fire-and-forget: the reply and any failure are only logged, and nothing reaches
        // statusLiveData.
        RetrofitUtil.createApiService().updateDynamicEntity().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                LgUtil.logDebug(response);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                LgUtil.logInfo(t.getMessage());
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Dropping the reference keeps a cleared ViewModel from holding on to an Activity context.
        context = null;
    }
}
