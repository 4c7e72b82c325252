package com.calverex.smart.messagepush.api.bean;

/** The answer to a start request; a failure carries a SportStartEnum name. */
public interface SportStartCallback {
    void onSuccess();

    void onFailure(String reason);
}
