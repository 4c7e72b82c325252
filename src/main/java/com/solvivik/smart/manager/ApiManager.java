/*
 * When the class loads, a static initializer creates one private instance, whose constructor
 * creates a TuyaApi.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.tuya.TuyaApi;

/**
 * api管理类
 */

public class ApiManager {
    static {
        new ApiManager();
    }

    private ApiManager() {
        new TuyaApi();
    }
}
