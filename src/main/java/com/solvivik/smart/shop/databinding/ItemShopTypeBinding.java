/*
 * Implements ViewBinding for a LinearLayout root by returning the rootLayout field from getRoot,
 * and declares no bind factory.
 */
package com.solvivik.smart.shop.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShopTypeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
