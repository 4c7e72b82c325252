package com.zenlanex.smart.gzlminiapp.open.callback;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Tells a plugin whether the mini app it invoked was opened.
 */
public interface MiniAppResultCallback {
    void onSuccess(Object data);

    void onFail(TUNIPluginError error);
}
