package com.calverex.smart.google_flip.view;

/** What the Google account-link screen shows of the authorisation code request. */
public interface IGoogleFlipAuthView {

    void getGoogleFlipAuthCodeError(String code, String error);

    void getGoogleFlipAuthCodeSuccess(String authCode);
}
