package com.zenlanex.smart.gzlminiapp.core.base;

import java.lang.ref.WeakReference;

/**
 * A screen's presenter: it holds its view weakly, so a closed screen is not kept alive by work
 * that finishes later; getView then gives null.
 */
public abstract class AbsBasePresenter<V extends IBaseView> {
    private final WeakReference<V> viewRef;

    public AbsBasePresenter(V view) {
        this.viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef.get();
    }

    public void onDestroy() {
        viewRef.clear();
    }
}
