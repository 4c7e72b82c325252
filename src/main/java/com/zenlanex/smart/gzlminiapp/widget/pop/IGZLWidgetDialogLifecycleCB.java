/*
 * Abstract adapter giving empty bodies to six widget lifecycle callbacks, so a subclass overrides
 * only what it needs; the dialog activity adds onPause.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;

public abstract class IGZLWidgetDialogLifecycleCB implements IGodzillaMiniWidgetLifecycleCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRender() {

    }
}
