package com.solvivik.smart.api;

import android.content.Context;

import com.calverex.smart.android.user.bean.User;

/**
 * The cloud back end the app runs on: its signed-in user, its user requests and its set-up at the
 * app's start.
 */
public interface IApi {
    User getUser();

    UserRequestApi getUserApi();

    void init(Context context);
}
