package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.calverex.smart.api.service.MicroService;

/**
 * Abstract base class for RN (React Native) bridge service implementations.
 *
 * <h3>Generic Parameters</h3>
 * <ul>
 *   <li>{@code T} – The JS context type used by the underlying JS engine.</li>
 *   <li>{@code V} – The JS value type used by the underlying JS engine.</li>
 * </ul>
 *
 * @see RNBridgeProtocol
 * @see JSHelper
 */
public abstract class AbsRNBridgeService<T, V> extends MicroService {

    /**
     * Creates an {@link RNBridgeProtocol} instance for the given host and JS helper.
     *
     * @param host       The host object this protocol will serve.
     * @param jsHelper   Helper for the JS engine, typed with the JS context/value types of this service.
     * @return A {@link RNBridgeProtocol} instance, or {@code null}.
     */
    @Nullable
    public abstract RNBridgeProtocol<V> createBridgeProtocol(Object host, JSHelper<T, V> jsHelper);

}
