package com.calverex.smart.panelcaller.event.type;

import androidx.annotation.NonNull;

/** A check of the panel chain failed: its code and the message for the user. */
public class PanelPreLoadErrorEventModel {
    private final String code;
    private final String uiMsg;

    public PanelPreLoadErrorEventModel(String code, String uiMsg) {
        this.code = code;
        this.uiMsg = uiMsg;
    }

    public String getCode() {
        return code;
    }

    public String getUiMsg() {
        return uiMsg;
    }

    @NonNull
    @Override
    public String toString() {
        return uiMsg == null ? code : uiMsg + " (" + code + ")";
    }
}
