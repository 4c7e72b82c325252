/*
 * Holds the account screens' state as LiveData and fills it from the ThingHomeSdk user API, a
 * Retrofit API service and a SocketBusiness request. Each load or update method starts an
 * asynchronous call, and its callback writes the outcome into a field that screens observe through
 * the getters. Nickname and avatar changes go through saveUserProfile. It saves the local
 * UserBean, notifies TuyaApiManager and then calls updateUserInfo, whose outcome lands in
 * updateResult. Methods that show loading start with postShowLoading and call
 * showLoadingSuccessAsync on both their success and error paths.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountViewModel extends BaseViewModel {
    private MutableLiveData<String> timeZoneName = new MutableLiveData<>();
    /**
     * Package-private so ProfileUpdateListener can publish a nickname into it.
     */
    MutableLiveData<String> nickName = new MutableLiveData<>();

    private MutableLiveData<String> avatarUploadResult = new MutableLiveData<>();

    /**
     * Holds a TempUnitEnum type value, or -1 after a failed change.
     */
    private MutableLiveData<Integer> tempUnit = new MutableLiveData<>();
    private MutableLiveData<Boolean> accountCancelled = new MutableLiveData<>();

    private MutableLiveData<MyFeUserInfoBean> userInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateResult = new MutableLiveData<>();

    private MutableLiveData<List<CountryBean>> countryList = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * The bean is saved before TuyaApiManager is told data changed, and updateUserInfo runs last,
     * so its updateResult value follows an already-saved local copy.
     */
    private void saveUserProfile(String mNickName, String mHeadImg) {
        UserBean bean = getUserBean();
        bean.setNickName(mNickName);
        bean.setHeadImg(mHeadImg);
        saveUserBean(bean);
        TuyaApiManager.getInstance().changeDataSuccess();
        updateUserInfo();

    }
    /**
     * 请求用户信息
     */
    public void loadUserInfo() {
        // The SDK user's uid is preferred. With no user, the uid saved under Constant.uid is used,
        // which defaults to an empty string.
        User user = ThingHomeSdk.getUserInstance().getUser();
        String uid = "";
        if (user!=null){
            uid = user.getUid();
        }else {
            uid = SharedPreferenceUtil.getInstance().get(Constant.uid, "");
        }
        RetrofitUtil.createApiService().getInfoByUserId(uid).enqueue(new Callback<BaseResponse<MyFeUserInfoBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Response<BaseResponse<MyFeUserInfoBean>> response) {
                // A missing body toasts the HTTP message and a body without data toasts the server
                // msg. Only a body with data updates userInfo.
                if (response.body() == null) {
                    showToast(response.message());
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                } else {
                    userInfo.setValue(response.body().getData());



                }

            }
        });

    }

    /**
     * 修改用户的温度单位
     *
     * @param unitSign  0代表摄氏度,1代表华氏度
     */
    public void setTemperatureUnit(int unitSign) {
        postShowLoading();
        // Any unitSign other than 0 selects Fahrenheit, so 2 behaves like 1.
        ThingHomeSdk.getUserInstance().setTempUnit(
                unitSign == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit,
                new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        showToast(error);
                        // -1 lets observers tell a failed change apart from a real unit type.
                        tempUnit.setValue(-1);
                        TuyaApiManager.getInstance().changeDataSuccess();
                        showLoadingSuccessAsync();
                    }

                    @Override
                    public void onSuccess() {
                        // The chosen type is stored under "unit" in preferences before observers
                        // see it.
                        SharedPreferenceUtil.getInstance().put("unit",(unitSign == 0 ? TempUnitEnum.Celsius:TempUnitEnum.Fahrenheit).getType());
                        tempUnit.setValue((unitSign == 0 ? TempUnitEnum.Celsius:TempUnitEnum.Fahrenheit).getType());
                        TuyaApiManager.getInstance().changeDataSuccess();
                        showLoadingSuccessAsync();
                    }
                });

    }
    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }
    /**
     * 注销账户
     */
    public void cancelAccount() {
        // accountCancelled gets true or false, so an observer can react to either outcome; a toast
        // is shown in both cases.
        ThingHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
               ToastUtil.showMessage(error);
               accountCancelled.setValue(false);
            }

            @Override
            public void onSuccess() {
               ToastUtil.showMessageRes(R.string.success);
               accountCancelled.setValue(true);
            }
        });
    }

    public void loadCountryList(Context context) {
        String countrys =  context.getString(R.string.default_country);
        // The list is requested from the SDK endpoint only when the localized default_country
        // resource equals this literal. Otherwise the local list from AppUtil is posted at once.
        if (countrys.equals("中国")) {
            ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0",
                    null, String.class, new IThingDataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Each element is read by short keys: a as country code, n as
                                // name, c as phone code, and the optional p as matching string.
                                JSONArray array = new JSONArray(result);
                                // An empty array posts nothing, and a parse error is only printed,
                                // so in both cases countryList keeps its previous value.
                                if (array.length() > 0) {
                                    List<CountryBean> countryBeans = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        CountryBean countryBean = new CountryBean();
                                        countryBean.setCountryCode(jsonObject.getString("a"));
                                        countryBean.setCountryName(jsonObject.getString("n"));
                                        countryBean.setPhoneCode(jsonObject.getString("c"));
                                        if (jsonObject.has("p")) {
                                            countryBean.setMatchingStr(jsonObject.getString("p"));
                                        }
                                        countryBeans.add(countryBean);
                                    }
                                    // postValue may be called from any thread, unlike setValue
                                    // used in the other callbacks here.
                                    countryList.postValue(countryBeans);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String errorCode, String error) {

                            // A request error falls back to the local list, the same as the
                            // non-matching branch.
                            countryList.postValue(AppUtil.getCountries(getApplication()));
                        }
                    });
        } else {
            countryList.postValue(AppUtil.getCountries(getApplication()));
        }
    }

    public MutableLiveData<Boolean> getAccountCancelled() {
        return accountCancelled;
    }

    public void loadTimeZone(User user) {
        LocationUtil locationUtil = LocationUtil.getInstance();

        SocketBusiness socketBusiness = new SocketBusiness();
        // The zone list is requested for the position LocationUtil holds at this moment.
        socketBusiness.getTimeZoneList(locationUtil.longitude, locationUtil.latitude, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object bizResult, String requestId) {
                // A null response and onFailure both leave timeZoneName unchanged.
                if (bizResponse != null) {
                    String result = bizResponse.getResult();
                    if (result != null) {
                        List<TimeZoneBean> timeZoneBeanList = JSON.parseArray(result, TimeZoneBean.class);
                        if (timeZoneBeanList != null && timeZoneBeanList.size() > 0) {
                            // The first zone whose id equals the user's sets timeZoneName to its
                            // display text. If none matches, timeZoneName is left unchanged.
                            for (TimeZoneBean bean : timeZoneBeanList) {
                                if (bean.getTimezoneId().equals(user.getTimezoneId())) {
                                    timeZoneName.setValue(bean.getDisplay());
                                    break;
                                }
                            }
                        } else {
                            // An empty list, or a null result below, falls back to the raw id, so
                            // "Europe/Paris" is shown as is.
                            timeZoneName.setValue(user.getTimezoneId());
                        }
                    } else {
                        timeZoneName.setValue(user.getTimezoneId());
                    }
                }
            }
            @Override
            public void onFailure(BusinessResponse bizResponse, Object bizResult, String requestId) {
            }
        });
    }

    /**
     * Shows the given SDK user's nickname, temperature unit and time zone.
     */
    public void refreshUser(User user) {
        if (user == null) {
            return;
        }
        nickName.setValue(user.getNickName());
        tempUnit.setValue(user.getTempUnit());
        // The time zone name arrives only after the request answers, while the nickname and unit
        // are set at once.
        loadTimeZone(user);
    }

    public MutableLiveData<List<CountryBean>> getCountryList() {
        return countryList;
    }

    public MutableLiveData<String> getTimeZoneName() {
        return timeZoneName;
    }
    public MutableLiveData<String> getNickName() {
        return nickName;
    }


    public MutableLiveData<Integer> getTempUnit() {
        return tempUnit;
    }

    public MutableLiveData<MyFeUserInfoBean> getUserInfo() {
        return userInfo;
    }

    /**
     * 修改用户昵称
     *
     * @param nName 昵称
     */
    public void updateNickName(String nName) {
        postShowLoading();
        ThingHomeSdk.getUserInstance().updateNickName(nName, new IReNickNameCallback() {

            @Override
            public void onError(String code, String error) {
                // A failure shows the error and dismisses loading. nickName keeps its old
                // value.
                showToast(error);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                // Publishes the name first, then saves it together with the head picture currently
                // returned by getUser.
                nickName.setValue(nName);
                // saveUserProfile ends with updateUserInfo, so a successful rename also produces
                // an updateResult value.
                saveUserProfile(nName,getUser().getHeadPic());
            }
        });
    }

    public void updateUserInfo() {
        // Only posts updateResult, with no toast and no change to the loading state.
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                updateResult.postValue(false);
            }

            @Override
            public void onSuccess() {
                updateResult.postValue(true);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param filePath 头像存储地址
     */
    public void uploadAvatar(String filePath) {
        postShowLoading();
        ThingHomeSdk.getUserInstance().uploadUserAvatar(new File(filePath), new IBooleanCallback() {

            @Override
            public void onError(String code, String error) {
                ToastUtil.showError(error);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                // The error path sets no value, so observers of avatarUploadResult only hear about
                // successful uploads.
                avatarUploadResult.setValue("success");
                showLoadingSuccessAsync();
                // Both the name and the picture are read back from getUser after the upload.
                saveUserProfile(getUser().getNickName(),getUser().getHeadPic());
          }
        });
    }

    public MutableLiveData<String> getAvatarUploadResult() {
        return avatarUploadResult;
    }
    public void editUser(AppUserinfoUpdateVo appUserinfoUpdateVo) {

        RetrofitUtil.createApiService().usersEdit(appUserinfoUpdateVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    showToast(response.message());
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                } else {
                    // Data from a successful edit is only logged; no LiveData field changes here.
                    Log.e("tag", "data==" + response.body().getData());

                }

            }
        });
    }
}
