package com.calverex.android.universal.base;

/**
 * The result of a plugin call as the channel sends it: errorCode 0 with data on success, the
 * plugin error's code and message on failure, and the cause's own code and message in innerError.
 */
public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public InnerError innerError;
    public T data;

    public static class InnerError {
        public String errorCode;
        public String errorMsg;
    }
}
