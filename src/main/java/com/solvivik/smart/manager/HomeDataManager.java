/*
 * Lazily created holder for a single shared HomeBean. It returns null until setHomeBean is called,
 * and each later set replaces the previous bean.
 */
package com.solvivik.smart.manager;

import com.calverex.smart.home.sdk.bean.HomeBean;

public class HomeDataManager {

    private static HomeDataManager instance;
    private HomeBean homeBean;

    public static HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }
}
