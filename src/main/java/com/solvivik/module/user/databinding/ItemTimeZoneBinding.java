/*
 * Implements ViewBinding for one time zone list item, returning its LinearLayout root from getRoot
 * with no child view fields.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 时区布局绑定
 */
public final class ItemTimeZoneBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
