/*
 * Carries out the user account requests. Each method reads string keys from a parameter map, calls
 * the matching home SDK user method and passes its callback on to the RequestListener. The keys
 * are "CountryCode", "AccountName", "AccountPassword", "code", "ACCOUNT_TYPE" and "CountryRegion".
 * Calls that return no data report the literal "success" cast to T, while login and register pass
 * the SDK's User. Login, register and password reset treat an account name containing "@" as an
 * email account and any other name as a phone account.
 */
package com.solvivik.smart.tuya.user;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;

import java.util.Map;

public class TuyaUserRequestApi implements UserRequestApi {

    private final String KEY = "@";

    @Override
    public <T> void bindMobile(Map<String, Object> map, RequestListener<T> listener) {
        // Map values are cast directly, so a value of another type throws ClassCastException, and
        // a missing key gives null.
        String code = (String) map.get("code");
        String countryCode = (String) map.get("CountryCode");
        String accountName = (String) map.get("AccountName");
        ThingHomeSdk.getUserInstance().bindMobile(countryCode, accountName, code, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // The cast to T is unchecked and is erased at runtime. Any ClassCastException
                // appears only where the caller uses the value as T, so T must accept a String
                // here.
                listener.onSuccess((T) "success");
            }
        });
    }

    @Override
    public <T> void checkCode(Map<String, Object> map, RequestListener<T> listener) {
        String code = (String) map.get("code");
        String accountName = (String) map.get("AccountName");
        String countryCode = (String) map.get("CountryCode");
        // The value is unboxed from Integer, so a missing key throws NullPointerException and a
        // Long throws ClassCastException. getCode reads this key the same way.
        int accountType = (int) map.get("ACCOUNT_TYPE");
        // Unlike getCode, the second argument here is a fixed empty string rather than the map's
        // "CountryRegion".
        ThingHomeSdk.getUserInstance().checkCodeWithUserName(accountName, "", countryCode, code,
                accountType, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Only checkCode and login check the listener for null. The other methods
                        // call it directly, so they need a non-null listener.
                        if (listener != null) {
                            listener.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess((T) "success");
                        }
                    }
                });
    }

    @Override
    public <T> void getBindCode(Map<String, Object> map, RequestListener<T> listener) {
        String countryCode = (String) map.get("CountryCode");
        String accountName = (String) map.get("AccountName");
        ThingHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, accountName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }
        });
    }

    @Override
    public <T> void getCode(Map<String, Object> map, RequestListener<T> listener) {
        String countryCode = (String) map.get("CountryCode");
        String accountName = (String) map.get("AccountName");
        int TYPE = (int) map.get("ACCOUNT_TYPE");
        String countryRegion = (String) map.get("CountryRegion");
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }
        };
        // The arguments are passed as account name, region, country code and type, which is a
        // different order from the order they are read from the map.
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(accountName, countryRegion, countryCode,
                TYPE, iResultCallback);
    }

    public <T> void getCountryList(Map<String, Object> map, RequestListener<T> listener) {

    }

    @Override
    public <T> void login(Map<String, Object> map, RequestListener<T> listener) {
        String countryCode = (String) map.get("CountryCode");
        String password = (String) map.get("AccountPassword");
        String accountName = (String) map.get("AccountName");
        String code = (String) map.get("code");
        // The User from the SDK is passed to the listener as T, so the caller's T must accept a
        // User.
        ILoginCallback iLoginCallback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (listener != null) {
                    listener.onSuccess((T) user);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        };

        if (code != null) {
            ThingHomeSdk.getUserInstance().loginWithPhone(countryCode, accountName, code, iLoginCallback);
        } else if (!accountName.contains(KEY))
            ThingHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, accountName, password, iLoginCallback);
        else
            ThingHomeSdk.getUserInstance().loginWithEmail(countryCode, accountName, password, iLoginCallback);
    }

    public <T> void logout(RequestListener<T> listener) {
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                // Logout takes no map and reports the same "success" string as the other calls
                // that return no data.
                listener.onSuccess((T) "success");
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        });
    }

    @Override
    public <T> void register(Map<String, Object> map, RequestListener<T> listener) {
        String code = (String) map.get("code");
        String countryCode = (String) map.get("CountryCode");
        String accountName = (String) map.get("AccountName");
        String password = (String) map.get("AccountPassword");
        IRegisterCallback registerCallback = new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                listener.onSuccess((T) user);
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        };

        // A null account name takes the phone branch, so only a non-null name containing "@"
        // registers by email.
        if (accountName == null || !accountName.contains(KEY))
            ThingHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, accountName, password, code, registerCallback);
        else
            ThingHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, accountName, password, code, registerCallback);
    }

    @Override
    public <T> void resetPassword(Map<String, Object> map, RequestListener<T> listener) {
        String code = (String) map.get("code");
        String countryCode = (String) map.get("CountryCode");
        String accountName = (String) map.get("AccountName");
        String password = (String) map.get("AccountPassword");
        IResetPasswordCallback iResetPasswordCallback = new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        };
        // Unlike register, there is no null check here, and the verification code is passed before
        // the new password in both branches.
        if (!accountName.contains(KEY))
            ThingHomeSdk.getUserInstance().resetPhonePassword(countryCode, accountName, code, password, iResetPasswordCallback);
        else
            ThingHomeSdk.getUserInstance().resetEmailPassword(countryCode, accountName, code, password, iResetPasswordCallback);
    }

}
