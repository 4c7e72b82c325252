// Stand-in for the vendor home SDK's account service: registers, signs in and edits users in the
// in-memory ThingCloudStore. Verification codes are kept in the store (ThingCloudStore.lastCode)
// instead of being sent by SMS or mail; callbacks come back on the main looper.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.enums.TempUnitEnum;

import java.io.File;

public class IThingUser implements com.calverex.smart.interior.api.IUserDomainPlugin {

    /** Code types of sendVerifyCodeWithUserName: register and a new number for the account need a number that is free. */
    private static final int TYPE_REGISTER = 1;
    private static final int TYPE_NEW_ACCOUNT_NAME = 7;

    private final ThingCloudStore store = ThingCloudStore.get();

    public boolean isLogin() {
        return store.getCurrentUser() != null;
    }

    public User getUser() {
        return store.getCurrentUser();
    }

    public void removeUser() {
        store.setCurrentUser(null);
    }

    public void logout(ILogoutCallback callback) {
        store.setCurrentUser(null);
        store.post(callback::onSuccess);
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        loginWithPassword(countryCode, phone, passwd, callback);
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        loginWithPassword(countryCode, email, passwd, callback);
    }

    private void loginWithPassword(String countryCode, String userName, String passwd, ILoginCallback callback) {
        ThingCloudStore.Account account = store.findAccount(countryCode, userName);
        if (account == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "The account does not exist"));
        } else if (passwd == null || !passwd.equals(account.password)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PASSWORD_WRONG, "Wrong account or password"));
        } else {
            store.setCurrentUser(account.user);
            store.post(() -> callback.onSuccess(account.user));
        }
    }

    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        ThingCloudStore.Account account = store.findAccount(countryCode, phone);
        if (account == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "The account does not exist"));
        } else if (!store.takeCode(countryCode, phone, code, true)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_CODE_WRONG, "Wrong verification code"));
        } else {
            store.setCurrentUser(account.user);
            store.post(() -> callback.onSuccess(account.user));
        }
    }

    /** "Sends" a code: types 1 (register) and 7 (new number) need a free number, others an existing account. */
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        boolean exists = store.findAccount(countryCode, userName) != null;
        boolean free = type == TYPE_REGISTER || type == TYPE_NEW_ACCOUNT_NAME;
        if (userName == null || userName.isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The account is empty"));
        } else if (free && exists) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_EXISTS, "The account already exists"));
        } else if (!free && !exists) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "The account does not exist"));
        } else {
            store.issueCode(countryCode, userName);
            store.post(callback::onSuccess);
        }
    }

    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        if (store.takeCode(countryCode, userName, code, false)) {
            store.post(callback::onSuccess);
        } else {
            store.post(() -> callback.onError(ThingCloudStore.ERR_CODE_WRONG, "Wrong verification code"));
        }
    }

    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        register(countryCode, phone, passwd, code, false, callback);
    }

    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        register(countryCode, email, passwd, code, true, callback);
    }

    private void register(String countryCode, String userName, String passwd, String code, boolean email, IRegisterCallback callback) {
        if (store.findAccount(countryCode, userName) != null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_EXISTS, "The account already exists"));
        } else if (!store.takeCode(countryCode, userName, code, true)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_CODE_WRONG, "Wrong verification code"));
        } else if (passwd == null || passwd.isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The password is empty"));
        } else {
            User user = store.register(countryCode, userName, passwd, email).user;
            store.setCurrentUser(user);
            store.post(() -> callback.onSuccess(user));
        }
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        resetPassword(countryCode, phone, code, newPasswd, callback);
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        resetPassword(countryCode, email, code, newPasswd, callback);
    }

    private void resetPassword(String countryCode, String userName, String code, String newPasswd, IResetPasswordCallback callback) {
        ThingCloudStore.Account account = store.findAccount(countryCode, userName);
        if (account == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_USER_NOT_EXISTS, "The account does not exist"));
        } else if (!store.takeCode(countryCode, userName, code, true)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_CODE_WRONG, "Wrong verification code"));
        } else {
            account.password = newPasswd;
            store.post(callback::onSuccess);
        }
    }

    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        if (!isLogin()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        store.issueCode(countryCode, phone);
        store.post(callback::onSuccess);
    }

    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (!store.takeCode(countryCode, phone, code, true)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_CODE_WRONG, "Wrong verification code"));
        } else {
            user.setMobile(countryCode + "-" + phone);
            user.setPhoneCode(countryCode);
            store.post(callback::onSuccess);
        }
    }

    public void cancelAccount(IResultCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        synchronized (store) {
            store.accounts.values().removeIf(a -> a.user == user);
        }
        store.setCurrentUser(null);
        store.post(callback::onSuccess);
    }

    public void updateNickName(String name, IReNickNameCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        user.setNickName(name);
        store.post(callback::onSuccess);
    }

    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        user.setTimezoneId(timezoneId);
        store.post(callback::onSuccess);
    }

    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        user.setTempUnit(unit.getType());
        store.post(callback::onSuccess);
    }

    /** Refreshes the signed-in user's profile from the cloud. */
    public void updateUserInfo(IResultCallback callback) {
        if (!isLogin()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        store.post(callback::onSuccess);
    }

    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        User user = getUser();
        if (user == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (file == null || !file.exists()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "No such file"));
        } else {
            user.setHeadPic(file.toURI().toString());
            store.post(callback::onSuccess);
        }
    }

    /** The signed-in user's service domains (region and API address), as JSON. */
    public void queryAllBizDomains(com.calverex.smart.android.user.api.IQurryDomainCallback callback) {
        User user = getUser();
        if (user == null || user.getDomain() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        String json = com.alibaba.fastjson.JSON.toJSONString(user.getDomain());
        store.post(() -> callback.onSuccess(json));
    }

    /** The cloud's common web pages (kept in the store), for a signed-in user. */
    public void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
        if (!isLogin()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        store.post(() -> callback.onSuccess(store.commonConfig));
    }

    /** Confirms a web sign-in code (a scanned QR token) for one of the signed-in user's homes. */
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        if (!isLogin()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (token == null || token.isEmpty() || store.getHome(homeId) == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "Invalid code or home"));
        } else {
            synchronized (store) {
                store.qrAuthorizations.put(token, homeId);
            }
            store.post(callback::onSuccess);
        }
    }

    /** Social sign-in needs the provider's servers, which the stand-in does not have: it is refused. */
    public void loginByFacebook(String countryCode, String token, ILoginCallback callback) {
        store.post(() -> callback.onError(ThingCloudStore.ERR_CANCELLED, "Social sign-in is not available"));
    }

    public void thirdLogin(String appName, String appScheme, String code, String ext, ILoginCallback callback) {
        store.post(() -> callback.onError(ThingCloudStore.ERR_CANCELLED, "Social sign-in is not available"));
    }

    /** The business domains that the cloud gave the signed-in user (none when signed out). */
    @Override
    public java.util.Map<String, java.util.List<com.calverex.sdk.user.bean.BizCodeDomainBean>> queryAllBizDomainsFromCache() {
        synchronized (store) {
            return store.getCurrentUser() == null ? new java.util.HashMap<>() : store.bizDomainsOf(store.getCurrentUser());
        }
    }
}
