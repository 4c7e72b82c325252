/*
 * Receives the success or error result of a home request through the SDK callback interface;
 * neither handler does anything with the value it receives.
 */
package com.solvivik.smart.home.device.viewmodel;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

class DeviceHomeResultCallback implements IThingHomeResultCallback {

    @Override
    public void onError(String errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(HomeBean bean) {

    }
}
