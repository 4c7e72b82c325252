/*
 * Implements the personal-center service by forwarding each call elsewhere. Gesture-password, push
 * and family calls go to modules looked up through MicroContext each time they run. Guide-score
 * and voice-assistant URL calls go to static helpers. When a looked-up module is absent, void
 * methods do nothing and boolean methods return false. gotoPhoneService adds the app id, device
 * language and current home id to a URL, then opens it through the "thingweb" route.
 */
package com.calverex.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.personal.config.GoogleEchoUtils;
import com.calverex.smart.personal.service.GuideScoreService;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.personal_gesture_password_api.GestureService;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.Wgine;

import java.util.Locale;

/**
 * The annotation value is the fully qualified name of the PersonalService type this class extends.
 */
@ThingService("com.calverex.smart.personalcenter.api.PersonalService")
public class PersonalServiceImpl extends PersonalService {

    @Override
    public void addEnterAppMessage() {
        GuideScoreUtil.addEnterAppMessage();
    }

    @Override
    @Deprecated
    public void checkGesturePassword(Context context, int code) {
        // If no gesture service is found, the check is skipped and nothing is reported back to the
        // caller.
        GestureService service = MicroContext.getServiceManager().findServiceByInterface(GestureService.class.getName());
        if (service != null) {
            service.checkGesturePassword(context, code);
        }
    }

    @Override
    public void checkGuideScore(Context context) {
        GuideScoreService.getInstance().checkGuideScore(context);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getEchoUrl(String lang) {
        return GoogleEchoUtils.getEchoUrl(lang);
    }

    @Override
    public String getGoogleUrl(String lang) {
        return GoogleEchoUtils.getGooogleHomeUrl(lang);
    }

    @Override
    public String getIfTTT(String lang) {
        return GoogleEchoUtils.getIftttUrl(lang);
    }

    @Override
    public void getMenuList() {

    }

    @Override
    public String getPrivate() {
        // Reads the stored privacy URL under the "common_config_privacy" key. Null and empty both
        // come back as "", so callers never get null.
        String private_url = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(private_url)) {
            return "";
        } else {
            return private_url;
        }
    }

    @Override
    @Deprecated
    public boolean getPushSettingStatus() {
        MessageService messageService = MicroContext.findServiceByInterface(MessageService.class.getName());
        // Returns false both when the message service is absent and when it reports push as off.
        return messageService != null ? messageService.getPushSettingStatus() : false;
    }

    @Override
    @Deprecated
    public void getPushStatusAsync(Business.ResultListener<Integer> result) {
        MessageService messageService = MicroContext.findServiceByInterface(MessageService.class.getName());
        // If the message service is absent, the listener is never called.
        if (messageService != null) {
            messageService.getPushStatusAsync(result);
        }
    }

    @Override
    public void gotoPhoneService(Activity context, String url) {
        // Stays 0 when no family service is found, and 0 is then sent as homeId.
        long homeId = 0;
        AbsFamilyService absFamilyService = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }

        Uri uri = Uri.parse(url);
        Uri.Builder mBuilder = uri.buildUpon();
        String clientId = Wgine.appId;
        // Adds three parameters after any existing query. For example, "page?a=1" with language
        // "en" and no family service becomes "page?a=1&clientId=<appId>&lang=en&homeId=0".
        mBuilder.appendQueryParameter("clientId", clientId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("homeId", String.valueOf(homeId));
        url = mBuilder.build().toString();
        Bundle bundle = new Bundle();
        // The full URL goes into the bundle under the key "Uri" for the "thingweb" route.
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
    }

    @Override
    @Deprecated
    public boolean isSetGesturePassword() {
        GestureService service = MicroContext.getServiceManager().findServiceByInterface(GestureService.class.getName());
        if (service != null) {
            return service.isSetGesturePassword();
        }
        return false;
    }

    @Override
    @Deprecated
    public void switchPushStatus(int type, Business.ResultListener<Boolean> result) {
        MessageService messageService = MicroContext.findServiceByInterface(MessageService.class.getName());
        // Nothing is sent, and the listener is never called, if the message service is missing.
        if (messageService != null) {
            messageService.switchPushStatus(type, result);
        }
    }
}
