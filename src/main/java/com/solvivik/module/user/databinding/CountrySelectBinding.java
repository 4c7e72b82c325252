/*
 * Implements the ViewBinding contract for the area code selection layout, returning its
 * ConstraintLayout root field from getRoot and exposing no child views.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 区号选择布局绑定
 */
public final class CountrySelectBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
