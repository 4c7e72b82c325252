/*
 * Implements ViewBinding with a RelativeLayout root that getRoot returns; it has no inflate or
 * bind factory.
 */
package com.solvivik.smart.shop.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLimitBuyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
