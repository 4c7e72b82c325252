package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

/**
 * The lifecycle of the page that a native view sits on.
 */
public interface IDiffLayerPageLifecycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
