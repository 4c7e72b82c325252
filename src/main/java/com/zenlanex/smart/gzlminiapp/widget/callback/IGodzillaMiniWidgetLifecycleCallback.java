/*
 * Seven no-argument hooks with no default bodies, so implementers must supply every one.
 */
package com.zenlanex.smart.gzlminiapp.widget.callback;

/**
 * 小组件生命周期回调
 */
public interface IGodzillaMiniWidgetLifecycleCallback {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onCreate();

    void onDestroy();

    void onRender();

}
