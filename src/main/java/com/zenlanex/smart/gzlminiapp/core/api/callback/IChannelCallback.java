package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Answer channel of a navigation or page call. */
public interface IChannelCallback {
    void success(PluginResult result);

    void fail(PluginResult result);
}
