/*
 * Backs the settings screen with three jobs whose results reach the UI through LiveData or
 * navigation. loadCountryList fills countryList from a remote request when the default-country
 * string is the Chinese value, falling back to the bundled list on error, and otherwise uses the
 * bundled list directly. loadTimeZone fetches the time zones for the stored location and publishes
 * the display name that matches the user's zone id. logout, reached through the confirmation
 * dialog, signs out on a background thread, clears local session state and restarts at the flash
 * activity.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置页面的ViewModel
 *
 */
public class SettingViewModel extends BaseViewModel {

    private MutableLiveData<List<CountryBean>> countryList;
    private MutableLiveData<String> timeZoneName;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        new TuyaUserRequestApi();
        timeZoneName = new MutableLiveData<>();
        countryList = new MutableLiveData<>();
    }

    /**
     * Runs on the network executor, started from logout, and uses only the activity's application
     * context.
     */
    private void logoutUser(Activity activity) {
        ThingWrapper.onLogout(activity.getApplicationContext());
        // Both outcomes are ignored. logout clears local state without waiting for this call.
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 根据语言判断
     * 加载国家列表
     * @param context 当前页面的上下文
     */
    public void loadCountryList(Context context) {
        //如果默认是中文状态下
        if (context.getString(R.string.default_country).equals("中国")) {
            //如果默认是中文状态下 通过网络获取最新列表后显示
            ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new IThingDataCallback<String>() {
                @Override
                public void onSuccess(String result) {//json格式的国家列表
                    try {
                        // Each object must have the keys a, n and c, while p is optional. A
                        // missing required key throws, and the catch below then posts nothing; an
                        // empty array also posts nothing.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            List<CountryBean> beanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CountryBean bean = new CountryBean();
                                bean.setCountryCode(jsonObject.getString("a"));
                                bean.setCountryName(jsonObject.getString("n"));
                                bean.setPhoneCode(jsonObject.getString("c"));
                                if (jsonObject.has("p")) {
                                    bean.setMatchingStr(jsonObject.getString("p"));
                                }
                                beanList.add(bean);
                            }
                            // postValue lets this callback deliver the list from any thread.
                            countryList.postValue(beanList);//国家列表加载完成
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(String errorCode, String errorMessage) {
                    //网络加载失败 加载本地国家列表
                    countryList.postValue(AppUtil.getCountries(getApplication()));//国家列表加载完成
                }
            });
        } else {//读取本地国家列表
            // No request is made on this branch, and the bundled list from AppUtil is posted right
            // away.
            countryList.postValue(AppUtil.getCountries(getApplication()));//国家列表加载完成
        }
    }

    public MutableLiveData<List<CountryBean>> getCountryList() {
        return countryList;
    }

    public void loadTimeZone(User userBean) {
        LocationUtil mLocationUtil = LocationUtil.getInstance();
        SocketBusiness mBusiness = new SocketBusiness();//封装网络代码的类
        // The coordinates are read from the LocationUtil singleton's fields as they stand at call
        // time.
        mBusiness.getTimeZoneList(mLocationUtil.longitude, mLocationUtil.latitude,
                new Business.ResultListener<Object>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object bizResult, String apiName) {
                        // A null response, like onFailure, leaves timeZoneName unchanged.
                        if (businessResponse != null) {
                            String result = businessResponse.getResult();
                            if (result != null) {
                                List<TimeZoneBean> timeZoneList = JSON.parseArray(result, TimeZoneBean.class);
                                // Example: if the list is non-empty but contains no entry with the
                                // user's id, the loop ends without a match and timeZoneName keeps
                                // its earlier value. An empty or null list instead shows the raw
                                // id.
                                if (timeZoneList != null && timeZoneList.size() > 0) {
                                    //显示与用户时区id匹配的时区
                                    for (TimeZoneBean bean : timeZoneList) {
                                        if (bean.getTimezoneId().equals(userBean.getTimezoneId())) {
                                            // setValue must run on the main thread, so this relies
                                            // on the listener being called there. The break keeps
                                            // the first matching entry.
                                            timeZoneName.setValue(bean.getDisplay());
                                            break;
                                        }
                                    }
                                } else {//时区列表为空
                                    timeZoneName.setValue(userBean.getTimezoneId());
                                }
                            } else {
                                timeZoneName.setValue(userBean.getTimezoneId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Object bizResult, String apiName) {

                    }
                }
        );
    }

    public MutableLiveData<String> getTimeZoneName() {
        return timeZoneName;
    }

    /**
     * 注销操作内容
     * 1. 后台线程退出账户
     * 2. 取消所有通知
     * 3. 置空当前设备名称和设备id
     * 4. 清除home_id、清除帐号的密码
     * 5. 摧毁PushInstance
     * 6. 取消IPCDoorBellManager的监听
     * 7. 移除用户,关闭所有的Activity后跳转页面
     *
     * @param activity 当前页面
     */
    public void logout(Activity activity) {
        //后台线程退出账户
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            logoutUser(activity);
        });
        /**
         * 取消所有通知
         */
        ((NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        //清空选中设备名和设备id
        Constants.deviceName = "";
        Constants.deviceId = "";
        /**
         * 清除当前登录用户信息的家庭id
         */

        SharedPreferenceUtil.getInstance().put("home_id", -1L);
        /**
         * 保存账户密码为空
         */
        SharedPreferenceUtil.getInstance().put("AccountPassword", "");
        ThingHomeSdk.getPushInstance().onDestroy();
        IPCDoorBellManager.getInstance().unregisterObserver();

        //移除Tuya用户
        ThingHomeSdk.getUserInstance().removeUser();
        //关闭所有的Activity
        AppManager.getInstance().finishAllActivities();
        //跳转页面
        NavigationUtil.openFlashActivity();
    }

    /**
     * 退出登录的确认弹框
     *
     * @param activity 当前页面
     */
    public void showLogoutDialog(AppCompatActivity activity) {
        DialogUtil.showLargeConfirmDialog(activity,
                activity.getResources().getString(R.string.tip),
                activity.getResources().getString(R.string.log_out_tip), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Only confirm leads to logout; the cancel callback is empty.
                        logout(activity);//点击确定-->注销
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
