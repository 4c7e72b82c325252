/*
 * Defines how one MiniApp is warmed up ahead of use: progress is reported to listeners, and the
 * preloaded app can be read back or cleared.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IMiniAppPreload {
    void addPreloadListener(OnPreloadListener listener);

    void clearPreload();

    MiniApp getPreloadApp();

    /**
     * app is required, while preloadListener may be null.
     */
    void preload(@NonNull MiniApp app, @Nullable OnPreloadListener preloadListener);

    public interface OnPreloadListener {
        void onPreloadProgress(int progress);
    }
}
