/*
 * Handles a profile update result by publishing nickName to its AccountViewModel, then saving
 * nickName and headImg into the local UserBean and notifying TuyaApiManager; errors only show a
 * toast. All three fields must be set before a callback runs. Unlike saveUserProfile, it does not
 * call updateUserInfo.
 */
package com.solvivik.smart.user.accout.viewmodel;

import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

class ProfileUpdateListener implements RequestListener<String> {
    String nickName;
    String headImg;
    AccountViewModel accountViewModel;
    @Override
    public void onSuccess(String data) {
        accountViewModel.nickName.setValue(nickName);

        UserBean bean =     accountViewModel.getUserBean();
        bean.setHeadImg(headImg);
        bean.setNickName(nickName);
        accountViewModel.saveUserBean(bean);
        TuyaApiManager.getInstance().changeDataSuccess();
    }

    @Override
    public void onError(String code, String message) {
        accountViewModel.showToast(message);
    }
}
