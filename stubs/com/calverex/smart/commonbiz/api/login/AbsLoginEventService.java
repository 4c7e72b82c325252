/*
 * Stand-in for the vendor's login event service: callbacks registered here are told when the user
 * logs in or out (the app's sign-in code calls notifyLogin / notifyLogout).
 */
package com.calverex.smart.commonbiz.api.login;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbsLoginEventService extends MicroService {

    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }

    private final List<LoginEventCallback> callbacks = new CopyOnWriteArrayList<>();

    public void registerLoginEventCallbacks(LoginEventCallback callback) {
        callbacks.add(callback);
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
