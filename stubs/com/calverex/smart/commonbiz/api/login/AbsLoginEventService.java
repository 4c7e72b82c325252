/*
 * Stand-in for the vendor's login event service: callbacks registered here are told when the user
 * logs in or out. The service registry makes it on first lookup; it then hears the app's sign-in
 * code through ThingWrapper's login-state listeners and calls notifyLogin / notifyLogout. goLogin opens
 * the app's login screen (its "/user/login" route) with the caller's extras.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.wrapper.api.ThingWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbsLoginEventService extends MicroService {

    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }

    private final List<LoginEventCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        ThingWrapper.addLoginStateListener(new ThingWrapper.LoginStateListener() {
            @Override
            public void onLogin() {
                notifyLogin();
            }

            @Override
            public void onLogout(Context context) {
                notifyLogout();
            }
        });
    }

    public void registerLoginEventCallbacks(LoginEventCallback callback) {
        callbacks.add(callback);
    }

    public void goLogin(android.app.Activity activity, android.os.Bundle bundle) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").with(bundle).navigation(activity);
    }

    public void notifyLogin() {
        for (LoginEventCallback callback : callbacks) {
            callback.onLogin();
        }
    }

    public void notifyLogout() {
        for (LoginEventCallback callback : callbacks) {
            callback.onLogout();
        }
    }
}
