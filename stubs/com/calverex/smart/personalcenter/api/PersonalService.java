// Stand-in for the vendor's personal-centre API module (outside code, not served): the service type
// that the personal module registers.
package com.calverex.smart.personalcenter.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

public abstract class PersonalService extends MicroService {

    public abstract void addEnterAppMessage();

    public abstract void checkGesturePassword(Context context, int code);

    public abstract void checkGuideScore(Context context);

    public abstract void cancel();

    public abstract String getEchoUrl(String lang);

    public abstract String getGoogleUrl(String lang);

    public abstract String getIfTTT(String lang);

    public abstract void getMenuList();

    public abstract String getPrivate();

    public abstract boolean getPushSettingStatus();

    public abstract void getPushStatusAsync(Business.ResultListener<Integer> result);

    public abstract void gotoPhoneService(Activity context, String url);

    public abstract boolean isSetGesturePassword();

    public abstract void switchPushStatus(int type, Business.ResultListener<Boolean> result);
}
