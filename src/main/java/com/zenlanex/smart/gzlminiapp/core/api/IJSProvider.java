/*
 * Supplies a script as a string on demand, and getScript may return null.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

public interface IJSProvider {
    @Nullable
    String getScript();
}
