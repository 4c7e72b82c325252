package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * An error that a plugin reports: a code and a message.
 */
public interface TUNIError {
    TUNIError INTERNAL_ERROR = TUNIPluginError.INTERNAL_ERROR;

    int getCode();

    String getMsg();
}
