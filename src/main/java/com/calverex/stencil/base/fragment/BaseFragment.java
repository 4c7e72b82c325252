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

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
