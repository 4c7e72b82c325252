/*
 * Checks a member name and account, builds a non-admin invitation with role 0 and no auto-accept,
 * and sends it through the ThingHomeSdk member instance for the given home. On success it shows a
 * toast, signals TuyaApiManager that data changed, and sets addSucceeded to true for the observing
 * screen. On failure it shows only a warning toast with the SDK message.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.ToastUtil;

public class AddMemberViewModel extends BaseViewModel {

    public AddMemberViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sent with every invitation; stays "86" unless initDefaultCountryCode or setCountryCode runs
     * first.
     */
    private String countryCode = "86";
    /**
     * Only ever set to true, after a successful invite; a failed invite leaves it unchanged.
     */
    private MutableLiveData<Boolean> addSucceeded = new MutableLiveData<>();

    /**
     * 添加成员
     *
     * @param name 成员姓名
     * @param userName 成员用户名
     */
    public void addMember(String name,String userName,long homeId){
        // The empty checks run in order, so with both fields blank only the name hint is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(name)){
            showToast(getString(R.string.enter_member_name_hint));
            return;
        }
        if (TextUtils.isEmpty(userName)){
            showToast(getString(R.string.enter_member_account_hint));
            return;
        }
        // name becomes the nickname shown in the home, and userName is the account the invite goes
        // to; since auto-accept is false, the invitee still has to accept.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()//构建MemberWrapperBean类
                .setAccount(userName) //账号
                .setAdmin(false)//是否是管理员
                .setHomeId(homeId) //家庭id
                .setRole(0)//角色
                .setAutoAccept(false) //是否自动接受
                .setCountryCode(String.valueOf(countryCode)) //国家码
                .setHeadPic(null) // 头像
                .setNickName(name) //设置成员昵称
                .build();
        ThingHomeSdk.getMemberInstance().addMember(memberWrapperBean, new IThingDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) { //result成功后会返回成员信息MemberBean
                showToast(getString(R.string.success));
                // This is the same data-changed signal that the other view models here send after
                // a successful edit.
                TuyaApiManager.getInstance().changeDataSuccess();
                addSucceeded.setValue(true);
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtils.i("onResponseException"+error);
                ToastUtil.showWarning(error);
            }
        });
    }

    public String getCountryCode() {
        return countryCode;
    }

    public MutableLiveData<Boolean> getAddSucceeded() {
        return addSucceeded;
    }

    public void initDefaultCountryCode() {
        // Compares the localized default_country string with the Chinese word for China. A match
        // gives "86"; any other value gives "1".
        if (getString(R.string.default_country).equals("中国")) {
            countryCode = "86";
        } else {
            countryCode = "1";
        }
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
