/*
 * Implements ViewBinding for the custom toast layout, with getRoot returning the LinearLayout root
 * field and no child view fields.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 自定义toast布局绑定
 */
public final class CustomToastBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
