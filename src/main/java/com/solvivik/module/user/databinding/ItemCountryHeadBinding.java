/*
 * Implements ViewBinding for the area code list header, returning its LinearLayout root from
 * getRoot with no child view fields.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 区号头部布局绑定
 */
public final class ItemCountryHeadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
