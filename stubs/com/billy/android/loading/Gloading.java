// Stand-in for the Gloading library (com.billy.android.loading, not served by the reachable
// registries): shows a loading, failed or empty view from the app's adapter over a wrapped view.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile Gloading defaultInstance;
    private static boolean debug;
    private Adapter adapter;

    /** Makes the view for a status; convertView is the one made last time for this holder. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }

    /** Sets the adapter of the default instance. */
    public static void initDefault(Adapter adapter) {
        getDefault().adapter = adapter;
    }

    /** The default instance. */
    public static Gloading getDefault() {
        if (defaultInstance == null) {
            synchronized (Gloading.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Gloading();
                }
            }
        }
        return defaultInstance;
    }

    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new Holder(adapter, activity, content);
    }

    /** Puts a frame in the view's place, holding the view, so status views can cover it. */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private Runnable retryTask;
        private View curStatusView;
        private int curState;

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public Context getContext() {
            return context;
        }

        public int getStatus() {
            return curState;
        }

        /** Loading. */
        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        /** Loaded: the wrapped view shows again. */
        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        /** Load failed. */
        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        /** No data. */
        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadingStatus(int status) {
            curState = status;
            if (wrapper == null || adapter == null) {
                return;
            }
            View view = adapter.getView(this, curStatusView, status);
            if (view == curStatusView) {
                if (view != null) {
                    view.bringToFront();
                }
                return;
            }
            if (curStatusView != null) {
                wrapper.removeView(curStatusView);
            }
            curStatusView = view;
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                wrapper.addView(view);
            }
        }
    }
}
