/*
 * Abstract base for a dialog title section: the constructor inflates the given layout once, and
 * getContentView returns that same view on every call. onDestroy drops the Context reference,
 * after which subclasses can no longer resolve resources through it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ITitleManager {
    protected WeakReference<Context> activityWeakReference;
    protected View mContentView;

    public ITitleManager(Context activity,int layoutId) {
        this.activityWeakReference = new WeakReference<>(activity);
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(layoutId,null);
    }

    public View getContentView(){
        return mContentView;
    }

    public void onDestroy(){
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference=null;
        }
    }
}
