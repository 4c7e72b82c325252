package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;

/**
 * RN (React Native) bridge protocol interface.
 *
 * <h3>Generic Parameters</h3>
 * <ul>
 *   <li>{@code V} – The JS value type used by the underlying JS engine.</li>
 * </ul>
 */
public interface RNBridgeProtocol<V> {

    /**
     * Handle a bridge message.
     *
     * @param action    The action identifier.
     * @param data      The payload data.
     * @param callbackId The callback ID.
     * @param callback  The result callback.
     * @param argument  Additional argument passed to the handler.
     * @return          A result string, or {@code null}.
     */
    @Nullable
    String handleRequest(String action, String data, String callbackId, IGZLResultCallback2<String> callback, V argument);

    /**
     * Build a response string for the given callback ID and result.
     *
     * @param callbackId The callback ID, may be {@code null}.
     * @param response   The response data.
     * @param argument   Additional argument passed to the response builder.
     * @return           The response string.
     */
    String buildResponse(@Nullable String callbackId, String response, V argument);

    /**
     * Dispatch an event.
     *
     * @param event The event to deliver.
     */
    void dispatchEvent(String event);
}
