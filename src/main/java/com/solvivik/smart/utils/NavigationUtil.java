/*
 * Opens screens through ARouter path strings and stores a summary of the logged-in user in shared
 * preferences; opening the home screen also saves the user passed in.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;

/**
 * Description :路由跳转工具类
 */
public class NavigationUtil {
    /**
     * 启动页
     */
    public static void openFlashActivity() {
        ARouter.getInstance()
                .build("/user/FlashActivity").navigation();
    }

    /**
     * 主页
     */
    public static void openHomeActivity(User user) {
        ARouter.getInstance()
                .build("/home/HomeActivity").navigation();
        // Saving runs after navigation is requested, so a null user still opens the home screen
        // and only the save is skipped.
        saveUserInfo(user);
    }

    public static void saveUserInfo(User user) {
        if (user == null) {
            return;
        }
        UserBean userBean = new UserBean();
        // An empty nickname from the user keeps the nickname already stored, or an empty string if
        // none is stored.
        userBean.setNickName(TextUtils.isEmpty(user.getNickName()) ? SharedPreferenceUtil.getInstance().get(Constant.userNickName, "") : user.getNickName());
        userBean.setMobile(AppUtil.getDisplayUsername(user));
        userBean.setHeadImg(user.getHeadPic());
        // The profile is kept as one JSON string of UserBean, and the uid under its own key.
        SharedPreferenceUtil.getInstance().put(Constant.userBean, JSON.toJSONString(userBean));
        SharedPreferenceUtil.getInstance().put(Constant.uid, user.getUid());
    }

}
