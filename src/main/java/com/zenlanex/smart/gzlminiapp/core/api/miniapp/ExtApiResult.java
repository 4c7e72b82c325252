package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Result of an extended API call. Here only failure() creates one, always with success false and
 * data null.
 */
public class ExtApiResult {
    /**
     * Keep stops code shrinking from removing or renaming data.
     */
    @Keep
    @Nullable
    public Object data;

    public boolean success;

    @Nullable
    public String errorCode;

    @Nullable
    public String errorMsg;

    private ExtApiResult(boolean isSuccess, @Nullable Object data,
                         @Nullable String errorCode, @Nullable String errorMsg) {
        this.data = data;
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Create a failure result with an error code and message.
     *
     * @param errorCode    The error code
     * @param errorMsg     The error description
     * @return A failure {@code ExtApiResult} with {@code data} = {@code null}
     */
    public static ExtApiResult failure(String errorCode, String errorMsg) {
        return new ExtApiResult(false, null, errorCode, errorMsg);
    }

}
