/*
 * Base class for plugins built by the module manager: it holds the TUNIContext passed to its
 * constructor, exposes that context's activity and Android context to subclasses, and supplies
 * no-op container and activity-result callbacks to override.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ThingBaseUniPlugin implements ITUNIActivityCallback {
    protected TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext context) {
        this.context = context;
    }

    /**
     * Releases the context once and clears it, so a second call does nothing and the getters
     * return null afterwards.
     */
    public void destroy() {
        if (context != null) {
            context.release();
            context = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onContainerPause() {

    }

    @Override
    public void onContainerResume() {

    }

    @Override
    public void onContainerDestroy() {

    }

    protected Activity getActivity() {
        return context != null ? context.getActivity() : null;
    }

    protected Context getContext() {
        return context != null ? context.getContext() : null;
    }


    protected TUNIContext getUniContext() {
        return context;
    }
}
