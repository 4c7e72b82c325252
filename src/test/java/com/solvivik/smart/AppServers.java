package com.solvivik.smart;

import appserver.AppServer;

import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.RetrofitUtil;

/** Starts the app server stand-in (and the chat server beside it) for a test or the program's start. */
public final class AppServers {
    private AppServers() {
    }

    /** The server, holding only what it starts with, with the app's REST client and SIM-card platform pointed at it. */
    public static AppServer start() {
        AppServer server = AppServer.start();
        server.reset();
        Constant.apiBaseUrl = server.url();
        Constant.telecomApiUrl = server.url();
        try {
            // The app builds its Retrofit once, with the base URL of that moment.
            java.lang.reflect.Field retrofit = RetrofitUtil.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }
}
