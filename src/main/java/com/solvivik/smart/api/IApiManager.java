package com.solvivik.smart.api;

import android.app.Activity;

/**
 * The home and device calls of a platform; T is the platform's home type.
 */
public interface IApiManager<T> {
    void startConfigWifi(Activity activity);

    void getMemberList(RequestListener requestListener);

    void getHomeList(RequestListener requestListener);

    void changeHome(T home);
}
