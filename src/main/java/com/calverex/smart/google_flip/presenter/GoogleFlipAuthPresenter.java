package com.calverex.smart.google_flip.presenter;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;

/** Asks the cloud for the authorisation code that links the signed-in account with Google. */
public class GoogleFlipAuthPresenter {

    public static final String API_AUTH_CODE = "thing.m.google.flip.auth.code";

    private final IGoogleFlipAuthView view;
    private final Business business = new Business();

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView view) {
        this.view = view;
    }

    public void getAuthCode() {
        ThingApiParams params = new ThingApiParams(API_AUTH_CODE, "1.0");
        params.setSessionRequire(true);
        business.asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                view.getGoogleFlipAuthCodeError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                view.getGoogleFlipAuthCodeSuccess(bizResult);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
