package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** The vendor UI kit's fragment base: a page name, the back key and closing the host screen. */
public abstract class BaseFragment extends Fragment {

    protected abstract String getPageName();

    /** Returns whether the fragment consumed the back key. */
    public boolean onBackDown() {
        return false;
    }

    /** Looks up the page's tool bar in the fragment's own view, as the activity base does. */
    protected android.view.View initToolbar(android.view.View contentView) {
        return contentView == null ? null : contentView.findViewById(com.calverex.smart.uispecs.R.id.toolbar_top_view);
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
