package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** Service by which the host opens a mini app with a chosen page animation. */
public abstract class AbsMiniAppService extends MicroService {
    public abstract void openMiniAppWithAnimationType(Activity activity, String url, int animationType, String defaultUriStr);
}
