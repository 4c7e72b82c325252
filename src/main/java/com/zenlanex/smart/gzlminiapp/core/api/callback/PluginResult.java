package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Code, message and data that a page or plugin call hands back to its caller. */
public class PluginResult {
    public int code;
    public String msg;
    public Object data;

    public PluginResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public PluginResult(int code, String msg, Object data) {
        this(code, msg);
        this.data = data;
    }
}
