/*
 * Wraps an inflated RelativeLayout root for the androidx ViewBinding interface; only the static
 * bind method builds instances, and it looks up no children, so the root is the one exposed view.
 */
package com.solvivik.smart.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShopEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout layout;

  private ItemShopEmptyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout layout) {
    this.rootLayout = rootLayout;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemShopEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the public layout field, so layout and getRoot return the same view; a
    // root of another type throws ClassCastException here.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new ItemShopEmptyBinding((RelativeLayout) rootView, layout);
  }
}
