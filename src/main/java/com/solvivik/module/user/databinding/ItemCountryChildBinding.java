/*
 * Implements ViewBinding for one area code list item, returning its ConstraintLayout root from
 * getRoot and exposing no child views.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 区号布局绑定
 */
public final class ItemCountryChildBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
