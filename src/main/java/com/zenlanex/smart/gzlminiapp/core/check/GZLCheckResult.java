/*
 * Outcome of a check: a success flag, an optional error code and message, and an optional payload;
 * getErrorDetail turns a failure into user-facing text.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.R;

@Keep
public class GZLCheckResult<T> {

    public boolean isSuccess;
    public String errorMessage;
    public String errorCode;
    @Nullable
    public T data;

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage, T data) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.data = data;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public GZLCheckResult(boolean isSuccess) {
        this(isSuccess, null, null);
    }

    /**
     * The single String here is the message, not the code.
     */
    public GZLCheckResult(boolean isSuccess, String errorMessage) {
        this(isSuccess, null, errorMessage);
    }

    /**
     * Leaves errorCode and errorMessage null.
     */
    public GZLCheckResult(boolean isSuccess, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public String getErrorDetail(Context context) {
        // Only an all-digit code is formatted into the localized template, e.g. "10014"; a code
        // like "E1", or a null code, falls back to errorMessage, which may itself be null.
        if (!TextUtils.isEmpty(errorCode) && errorCode.matches("[0-9]+")) {
            return context.getString(R.string.gzl_load_miniapp_error, errorCode);
        }
        return errorMessage;
    }

}
