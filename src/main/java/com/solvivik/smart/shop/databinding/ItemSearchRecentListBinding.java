/*
 * Implements ViewBinding with a LinearLayout root that getRoot returns; no inflate or bind factory
 * exists.
 */
package com.solvivik.smart.shop.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchRecentListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
