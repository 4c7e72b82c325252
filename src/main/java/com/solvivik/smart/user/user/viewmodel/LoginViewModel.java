/*
 * Backs the sign-in, sign-up, verification-code, password-reset and country-picker screens, which
 * observe the MutableLiveData fields here for results. Account requests go through a
 * UserRequestApi as string-keyed maps, Facebook and third-party logins go to the ThingHomeSdk user
 * instance, and menu, profile and sync calls go through RetrofitUtil services. After password
 * login or third-party login, the user is turned into a stored UserBean and sent by syncUserInfo,
 * whose success then runs loadUserInfo. The country list is fetched by loadCountryList and grouped
 * into countryHeads plus letterIndexMap; filterCountries searches that same list, so it only finds
 * results once loading has finished.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.CountryHeadHelp;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 登录注册相关逻辑
 * </pre>
 */

public class LoginViewModel extends BaseViewModel {
    /**
     * A null value means the login or registration failed; the error callbacks set null so
     * observers can leave their waiting state.
     */
    private MutableLiveData<User> userLiveData=new MutableLiveData<>();
    private MutableLiveData<List<CountryHeadHelp>> countryHeadsLiveData=new MutableLiveData<>();
    private MutableLiveData<List<CountryHeadHelp>> filteredCountriesLiveData=new MutableLiveData<>();
    private MutableLiveData<Boolean> codeCheckedLiveData=new MutableLiveData<>();
    /**
     * One list reused by every filter call: it is cleared and refilled, then posted again as the
     * same object.
     */
    private List<CountryHeadHelp> filteredCountries = new ArrayList<>();
    /**
     * Maps a section letter to the position of its header row in countryHeads, so an index sidebar
     * can scroll straight to that section.
     */
    private Map<String, Integer> letterIndexMap = new HashMap<>();
    /**
     * Used by every account request method; onCleared sets it to null, so calling one of those
     * methods after that throws.
     */
    UserRequestApi userRequestApi=new TuyaUserRequestApi();
    /**
     * 国家列表
     */
    private List<CountryHeadHelp> countryHeads=new ArrayList<>();

    /**
     * 验证码
     */
    private MutableLiveData<String> codeMessageLiveData=new MutableLiveData<>();
    /**
     * 验证码倒计时
     */
    private MutableLiveData<Integer> countdownLiveData=new MutableLiveData<>();
    /**
     * 绑定结果
     */
    private MutableLiveData<String> bindResultLiveData=new MutableLiveData<>();
    /**
     * 主页图标加载完成
     */
    private MutableLiveData<Boolean> menuLoadedLiveData=new MutableLiveData<>();
    /**
     * 发送验证码失败
     */
    private MutableLiveData<Boolean> sendCodeFailedLiveData=new MutableLiveData<>();

    /**
     * Default Constructor
     *
     * @param application Instance of the application class
     */
    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a sectioned list: one bucket per letter A–Z plus a space bucket for nameless
     * countries, then header rows followed by their countries in alphabet order.
     */
    private void groupCountries(List<CountryBean> countryBeans) {
        Map<String, List<CountryBean>> countryMap = new HashMap<>();
        for (int i = 0; i < 26+1; i++) {
            List<CountryBean> list= new ArrayList<>();
            countryMap.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)),list);
        }
        /** 1.循环分组 */
        for (int i = 0; i < countryBeans.size(); i++) { // 遍历返回的集合
            CountryBean countryBean = countryBeans.get(i); // 得到每个国家对象
            String pinyin;
            // The grouping letter comes from the first character of matchingStr if present, else
            // the first character of the country name, else a space.
            if(countryBean.getMatchingStr()==null){
                if(!StringUtil.isNotEmpty(countryBean.getCountryName())){
                    pinyin=" ";
                }else {
                    // 截取出首字母
                    pinyin = countryBean.getCountryName().substring(0, 1).toUpperCase();
                }
            }else {
                // 截取出首字母
                pinyin = countryBean.getMatchingStr().substring(0, 1).toUpperCase();
            }
            // 将其加入到集合中
            try {
                // If the initial is not A–Z or a space, the map lookup returns null and the add
                // throws. The catch swallows that, so the country is left out of the list.
                countryMap.get(pinyin).add(countryBean);
            }catch (Exception e){
                e.getMessage();
            }

        }

        /** 2.循环遍历后，取出每个分组 */
        int index = 0; // 参数变量，表示countryHead数组中的位置
        // Worked example: A holds 2 countries and B holds 1. The A header goes to position 0 and
        // index becomes 0+2+1=3. The B header goes to position 3, so letterIndexMap gets A→0 and
        // B→3.
        for (int i = 0; i < 26+1; i++) { // 循环27次，得到A-Z及空格的分组集合

            // 得到每个组集合
            List<CountryBean> group = countryMap.get(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)));

            if (group == null || group.isEmpty())  continue; // 如果分组下没有内容，忽略此次循环
            // 放入标题
            countryHeads.add(new CountryHeadHelp(true, String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)))); // 将该分组标题放入集合
            letterIndexMap.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)),index); // 存储每首字母索引分组的下标
            for (int j = 0; j < group.size(); j++) { // 循环得到每个分组的每个元素
                CountryHeadHelp countryHead = new CountryHeadHelp(group.get(j)); // 将group中的每个元素一个一个加入到countryHead中
                countryHeads.add(countryHead);
                // 每走一个下标就要 + 1
                index++;
            }
            // 当每组中的内容遍历完，同样 +1 ，因为每组的标题也占用一个下标位置，所以 +1
            index++;
        }

        // postValue is used because this runs inside the network callbacks of loadCountryList.
        countryHeadsLiveData.postValue(countryHeads);
    }


    public MutableLiveData<String> getBindResultLiveData() {
        return bindResultLiveData;
    }

    public void bindMobile(String accountName,String countryCode,String code){
        Map<String, Object> user = new HashMap<>(3);
        user.put("CountryCode", countryCode);
        user.put("AccountName", accountName);
        user.put("code", code);
        // Observers of bindResultLiveData get the server's result string on success and the error
        // code on failure, so they must tell the two apart by value.
        userRequestApi.bindMobile(user, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                bindResultLiveData.setValue(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showWarning(errorMsg);
                bindResultLiveData.postValue(errorCode);
            }
        });
    }

    public void startCountdown() {
        // Counts down 60 seconds in 1-second ticks and posts the whole seconds left. The final 0
        // comes from onFinish. Each call starts its own independent timer.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownLiveData.postValue((int) (millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                countdownLiveData.postValue(0);
            }
        }.start();
    }


    public void checkCode(String accountName,String countryCode,String code,String regionCode,int accountType){
        Map<String, Object> user = new HashMap<>(2);
        user.put("code", code);
        user.put("AccountName", accountName);
        user.put("CountryCode", countryCode);
        user.put("ACCOUNT_TYPE", accountType);
        user.put("CountryRegion", regionCode);
        // On failure the error code goes to codeMessageLiveData before codeCheckedLiveData turns
        // false, and the toast falls back to a generic message when the server sends none.
        userRequestApi.checkCode(user, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                codeCheckedLiveData.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                codeMessageLiveData.setValue(errorCode);
                codeCheckedLiveData.setValue(false);
                if (TextUtils.isEmpty(errorMsg)){
                    showToast(getString(R.string.code_check_tip));
                }else {
                    showToast(errorMsg);
                }

            }
        });
    }

    public void loadAppMenus() {
        // Short timeouts keep the start screen from waiting long on the menu request.
        RetrofitUtil.setTimeouts(5,5,5);
        RetrofitUtil.createApiService().getAppMenuList("").enqueue(new Callback<BaseResponse<List<AppMenuBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<AppMenuBean>>> call, @NotNull Response<BaseResponse<List<AppMenuBean>>> response) {
                if (response.body()==null){
                    Log.e("TAG","");
                }
                else {
                    if (response.body().getData()==null){
                        Log.e("TAG","");
                    }else {
                        //首页图标保存
                        SharedPreferenceUtil.getInstance().put(Constant.menuData, JSON.toJSONString(response.body().getData()));
                    }
                }
                // menuLoadedLiveData turns true whether or not menu data was saved, and onFailure
                // does the same. This way a screen waiting for the menu can always move on.
                menuLoadedLiveData.setValue(true);
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<AppMenuBean>>> call, @NotNull Throwable t) {
                menuLoadedLiveData.setValue(true);
            }
        });
    }

    public void fetchBindCode(String accountName, String countryCode) {
        Map<String, Object> user = new HashMap<>(2);
        user.put("CountryCode", countryCode);
        user.put("AccountName", accountName);
        // Success posts the server data and failure posts the error code, both to
        // codeMessageLiveData.
        userRequestApi.getBindCode(user, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                codeMessageLiveData.postValue(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                codeMessageLiveData.postValue(errorCode);
                ToastUtil.showWarning(errorMsg);
            }
        });
    }
    public void sendCode(String accountName, String countryCode, int accountType, String regionCode) {
        // An empty region code is replaced with the one AppUtil derives from the application.
        if (TextUtils.isEmpty(regionCode)){
            regionCode=AppUtil.getRegionCode(getApplication());
        }
        Map<String, Object> user = new HashMap<>(2);
        user.put("CountryCode", countryCode);
        user.put("AccountName", accountName);
        user.put("ACCOUNT_TYPE", accountType);
        //区域码
        user.put("CountryRegion", regionCode);
        userRequestApi.getCode(user, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                codeMessageLiveData.postValue(data);
                // The resend countdown only starts after the code was actually sent.
                startCountdown();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // IS_EXISTS is reported through codeMessageLiveData instead of as a failure. Any
                // other error shows a toast and sets sendCodeFailedLiveData.
                if ("IS_EXISTS".equals(errorCode)) {
                    codeMessageLiveData.postValue(errorCode);
                } else {
                    showToast(errorMsg);
                    sendCodeFailedLiveData.setValue(true);
                }
            }
        });
    }
    public MutableLiveData<Boolean> getCodeCheckedLiveData() {
        return codeCheckedLiveData;
    }

    public MutableLiveData<String> getCodeMessageLiveData() {
        return codeMessageLiveData;
    }

    public String getDefaultCountryCode(Context context) {
        return context.getResources().getString(R.string.default_country_code);
    }

    public List<CountryHeadHelp> getCountryHeads() {
        return countryHeads;
    }

    public MutableLiveData<List<CountryHeadHelp>> loadCountryList(Context context) {
        // Returns countryHeadsLiveData right away; it is filled later from the callback, using the
        // server list or the local AppUtil list.
        ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray resultArray = new JSONArray(result);
                    // An empty array or a parse error falls back to the local country list.
                    if (resultArray.length() > 0) {
                        List<CountryBean> temList = new ArrayList<>();
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject jsonObject = resultArray.getJSONObject(i);
                            CountryBean bean = new CountryBean();
                            // The short JSON keys map to country code (a), name (n), phone code
                            // (c) and an optional matching string (p) used for grouping.
                            bean.setCountryCode(jsonObject.getString("a"));
                            bean.setCountryName(jsonObject.getString("n"));
                            bean.setPhoneCode(jsonObject.getString("c"));
                            if (jsonObject.has("p"))
                                bean.setMatchingStr(jsonObject.getString("p"));
                            temList.add(bean);
                        }
                        groupCountries(temList);
                    } else {
                        groupCountries(AppUtil.getCountries(getApplication()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    groupCountries(AppUtil.getCountries(getApplication()));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                groupCountries(AppUtil.getCountries(getApplication()));
            }
        });
        return countryHeadsLiveData;
    }

    public String getDefaultCountryName(Context context) {
        return context.getResources().getString(R.string.default_country);
    }

    public MutableLiveData<Boolean> getSendCodeFailedLiveData() {
        return sendCodeFailedLiveData;
    }

    public Map<String, Integer> getLetterIndexMap() {
        return letterIndexMap;
    }

    public void loadUserInfo() {
        // The uid comes from the SDK's current user, or from preferences if there is none. In that
        // case it may be an empty string.
        User user = ThingHomeSdk.getUserInstance().getUser();
        String uid;
        if (user != null) {
            uid = user.getUid();
        } else {
            uid = SharedPreferenceUtil.getInstance().get(Constant.uid, "");
        }

        RetrofitUtil.createApiService().getInfoByUserId(uid).enqueue(new Callback<BaseResponse<MyFeUserInfoBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Response<BaseResponse<MyFeUserInfoBean>> response) {
                if (response.body() == null) {
                    showToast(response.message());
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                } else {
                    MyFeUserInfoBean body = response.body().getData();
                    // Copies the profile's uuid and user name into the static Constants fields
                    // only when an email or uuid is present. A failed request, in onFailure,
                    // leaves those fields unchanged.
                    if (!TextUtils.isEmpty(body.getEmail()) || !TextUtils.isEmpty(body.getUuid())) {
                        Constants.deviceName=body.getUuid();
                        Constants.deviceId=body.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Throwable t) {

            }
        });
    }

    public MutableLiveData<Boolean> getMenuLoadedLiveData() {
        return menuLoadedLiveData;
    }

    public String getDefaultCountryCodeLabel(Context context) {
        return context.getResources().getString(R.string.default_country_code);
    }

    public MutableLiveData<List<CountryHeadHelp>>  getFilteredCountriesLiveData() {
        return filteredCountriesLiveData;
    }

    /**
     * code may be null, as resetPassword passes it. On success the profile sync is started before
     * the User is published to userLiveData.
     */
    public void login(String account, String countryCode,String pwd,String code,Context context){
        Map<String, Object> user = new HashMap<>(3);
        user.put("CountryCode", countryCode);
        user.put("AccountPassword", pwd);
        user.put("AccountName", account);
        user.put("code",code);
        //开始登录
       userRequestApi.login(user, new RequestListener<User>() {
           @Override
           public void onSuccess(User data) {
               syncUserInfo(buildUserBean(data),context);
               userLiveData.setValue(data);
           }

           @Override
           public void onError(String errorCode, String errorMsg) {
               showToast(errorMsg);
               userLiveData.setValue(null);
           }
       });

    }

    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public void loginWithFacebook(String regionCode){
        AccessToken accessToken =AccessToken.getCurrentAccessToken();
        // With no current Facebook token the method returns without showing loading or posting to
        // userLiveData, so observers get no result.
        if (accessToken == null) {
            return;
        }
        String token =accessToken.getToken();
        postShowLoading();

        // Both callbacks dismiss the loading state started just above before posting the result.
        ThingHomeSdk.getUserInstance().loginByFacebook(regionCode, token, new ILoginCallback() {
            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                userLiveData.setValue(null);
                showToast(error);
            }

            @Override
            public void onSuccess(User user) {
                showLoadingSuccessAsync();
                userLiveData.setValue(user);
            }
        });

    }


    public void loginWithThirdParty(String appName, String appScheme, Context context) {
        String code = "gg";
        String ext = "{\"pubVersion\":1}";
        // Sends fixed code and ext values. Unlike login, the User is published before the profile
        // sync starts.
        ThingHomeSdk.getUserInstance().thirdLogin(appName, appScheme, code, ext, new ILoginCallback() {
            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
                showToast(error);
                userLiveData.setValue(null);
            }

            @Override
            public void onSuccess(User user) {
                showLoadingSuccessAsync();
                userLiveData.setValue(user);

                syncUserInfo(buildUserBean(user),context);
            }
        });
    }

    public MutableLiveData<Integer> getCountdownLiveData() {
        return countdownLiveData;
    }

    /**
     * An empty query posts the full list to countryHeadsLiveData instead of the filtered one.
     * Otherwise results go to filteredCountriesLiveData.
     */
    public void filterCountries(String query){
        if (TextUtils.isEmpty(query)) {
            filteredCountries.clear();
            countryHeadsLiveData.postValue(countryHeads);
        } else {
            filteredCountries.clear();
            for (int i = 0; i < countryHeads.size(); i++) {
                // Header rows have no CountryBean and are skipped, so the filtered list contains
                // countries only, without section headers.
                CountryBean countryBean = countryHeads.get(i).getCountryBean();
                // The name match ignores case: query "IN" matches a name such as "Finland" because
                // both sides are lowercased. The phone-code match is a plain substring test.
                if (countryBean != null && (countryBean.getCountryName().toLowerCase().contains(query.toLowerCase())
                        || countryBean.getPhoneCode().contains(query))) {
                    filteredCountries.add(countryHeads.get(i));
                }
            }
            filteredCountriesLiveData.postValue(filteredCountries);
        }
    }

    /**
     * Chooses the nickname in this order: the account's own nickname, then the one already stored
     * in preferences, then the email. Sex is fixed to 1, birthday is the current time in
     * milliseconds as text, and mobile prefers the email. For a null user it returns an empty bean
     * and saves nothing.
     */
    public UserBean buildUserBean(User user){
        UserBean userBean = new UserBean();
        String currentNickName = SharedPreferenceUtil.getInstance().get(Constant.userNickName, "");
        if (user!=null){
            userBean.setSex(1);
            String nickName;
            if (TextUtils.isEmpty(user.getNickName())) {
                if (TextUtils.isEmpty(currentNickName)) {
                    nickName = user.getEmail();
                } else {
                    nickName = currentNickName;
                }
            } else {
                nickName = user.getNickName();
            }
            userBean.setNickName(nickName);
            userBean.setBirthday(String.valueOf(System.currentTimeMillis()));
            userBean.setTyUid(user.getUid());
            userBean.setMobile(!TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getMobile());
            userBean.setRegionCode(user.getPhoneCode());
            SharedPreferenceUtil.getInstance().put(Constant.registerUserBean, userBean);
        }
      return userBean;
    }

    public void showExitDialog(AppCompatActivity mContext) {
        DialogUtil.showLargeConfirmDialog(mContext, mContext.getResources().getString(R.string.tip),
                mContext.getResources().getString(R.string.account_exit_tip), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming goes to the login route; cancelling does nothing.
                        ARouter.getInstance().build("/user/login").navigation();                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void updateAccountHint(CustomEditText editText, String countryCode) {
        // Country code "86" gets the phone-or-email hint and every other code gets the email hint.
        // countryCode must not be null.
        editText.setHintText(getString(countryCode.equals("86") ? R.string.phone_email : R.string.email));
    }

    /**
     * 将用户信息同步到服务端
     */
    public void syncUserInfo(UserBean userBean, Context context) {
        UserInfoVo userInfoVo = new UserInfoVo();
        userInfoVo.setUserName(userBean.getMobile());
        // Registry type is "0" when the account string contains "@". Otherwise the text after the
        // first "-" is checked; the whole string is used if there is no "-", since indexOf gives
        // -1 and -1+1=0. If StringUtil.isPhoneNumber accepts that text, the type is "1" and it
        // becomes the user name; if not, the type is "2". A null account leaves the type unset.
        if (userBean.getMobile()!=null){
            if (userBean.getMobile().contains("@")){
                userInfoVo.setRegistry_type("0");
            }
            else { if (StringUtil.isPhoneNumber(userBean.getMobile().substring(userBean.getMobile().indexOf("-") + 1))){
                userInfoVo.setRegistry_type("1");
                userInfoVo.setUserName(userBean.getMobile().substring(userBean.getMobile().indexOf("-") + 1));
            }else {
                userInfoVo.setRegistry_type("2");
            }
            }
        }
        // The email field is always filled with the account string, whether it holds an email or a
        // phone number.
        userInfoVo.setEmail(userBean.getMobile());
        userInfoVo.setNickname(userBean.getNickName());
        userInfoVo.setGender(userBean.getSex());
        userInfoVo.setBirthday(userBean.getBirthday());
        userInfoVo.setUserId(userBean.getTyUid());
        userInfoVo.setIotPlatform("tuya");
        userInfoVo.setRegionCode(userBean.getRegionCode());
        userInfoVo.setAppVersion(SystemUtil.getVersionName(context));
        userInfoVo.setOsVersion(SystemUtil.getOsVersion());
        userInfoVo.setOsName(SystemUtil.getOsName());
        userInfoVo.setModel(SystemUtil.getModel());
        RetrofitUtil.createApiService().usersSync(userInfoVo).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("用户数据同步：", data);
                // After a successful sync the profile is reloaded to fill the Constants fields.
                loadUserInfo();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e("用户数据同步：", errorMsg);
            }
        }));
    }
    public void register(String accountName, String countryCode,String code,String password) {
        Map<String, Object> user = new HashMap<>(4);
        user.put("CountryCode", countryCode);
        //验证码
        user.put("code", code);
        user.put("AccountPassword", password);
        user.put("AccountName", accountName);
        userRequestApi.register(user, new RequestListener<User>() {
            @Override
            public void onSuccess(User data) {
                userLiveData.setValue(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An existing account is reported through codeMessageLiveData, other errors as a
                // toast. userLiveData gets null in both cases.
                if (errorCode.equals("IS_EXISTS")) {
                    codeMessageLiveData.setValue(errorCode);
                } else {
                    ToastUtil.showWarning(errorMsg);
                }
                userLiveData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The fresh LiveData has no observers or value left from before.
        userLiveData=new MutableLiveData<>();
        userRequestApi=null;
    }

    /**
     * 重置密码
     */
    public void resetPassword(String account, String countryCode,String code, String pwd,Context context) {

        Map<String, Object> user = new HashMap<>(4);
        user.put("CountryCode", countryCode);
        //验证码
        user.put("code", code);
        user.put("AccountPassword", pwd);
        user.put("AccountName", account);
        userRequestApi.resetPassword(user, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                // A successful reset logs in right away with the new password and no code, so the
                // final result arrives on userLiveData through login.
                login(account,countryCode,pwd,null,context);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the error code goes to codeMessageLiveData so the screen can react to
                // it.
                codeMessageLiveData.setValue(errorCode);
                showToast(errorMsg);
            }
        });
    }

}
