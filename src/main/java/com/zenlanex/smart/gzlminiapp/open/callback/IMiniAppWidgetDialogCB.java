/*
 * Callback that receives a Dialog as its result through onDialogResult.
 */
package com.zenlanex.smart.gzlminiapp.open.callback;

import android.app.Dialog;

/**
 * MiniApp Widget Dialog Callback
 */
public interface IMiniAppWidgetDialogCB extends IMiniAppResultCallback<Dialog> {

    void onDialogResult(Dialog value);
}
