/*
 * Exposes a RelativeLayout field as the root view through the ViewBinding interface; it has no
 * inflate or bind methods and no child views.
 */
package com.solvivik.smart.device.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FamilyRecycleItemFooterBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
