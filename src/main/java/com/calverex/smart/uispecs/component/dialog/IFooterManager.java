/*
 * Abstract base for a dialog footer: the constructor inflates the given layout without a parent
 * and keeps the listener. getContentView hands that view to the dialog and records which Dialog it
 * belongs to. handleData records the content manager the footer works with. mDialog and
 * mContentManager stay null until those two calls are made.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class IFooterManager {

    /**
     * Held weakly so the manager does not keep the Context alive; onDestroy clears and nulls it,
     * so nothing may read it afterwards.
     */
    protected WeakReference<Context> activityWeakReference;
    protected View mContentView;
    protected Dialog mDialog;
    protected IContentManager mContentManager;
    protected BooleanConfirmAndCancelListener mListener;

    public IFooterManager(Context activity,int layoutId, BooleanConfirmAndCancelListener listener) {
        this.activityWeakReference = new WeakReference<>(activity);
        // Inflated with a null parent, so no layout params from a container are applied at this
        // point.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(layoutId,null);
        mListener=listener;
    }

    public View getContentView(Dialog dialog){
        mDialog=dialog;
        return mContentView;
    }

    public void handleData(IContentManager contentManager){
        mContentManager=contentManager;
    }

    public void onDestroy(){
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference=null;
        }
    }


}
