/*
 * ViewBinding for a ConstraintLayout-rooted screen that only exposes its root; it has no inflate
 * or bind methods and no child views.
 */
package com.solvivik.module.connect.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityConnectCategoryBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
