package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.WorkerThread;

/**
 * Miniapp lifecycle callbacks, invoked on worker threads.
 *
 * @see AbsMiniAppExtApiService
 */
public interface IExtApiMiniAppLifeCycle {

    /**
     * Invoked when the miniapp is launched.
     */
    @WorkerThread
    void onMiniAppLaunch();

    /**
     * Invoked when the miniapp enters the foreground.
     */
    @WorkerThread
    void onMiniAppForeground();

    /**
     * Invoked when the miniapp enters the background.
     */
    @WorkerThread
    void onMiniAppBackground();
}
