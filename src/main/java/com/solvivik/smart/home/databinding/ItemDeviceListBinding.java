/*
 * Wraps a single RelativeLayout root for ViewBinding; getRoot returns that field and nothing else
 * is declared.
 */
package com.solvivik.smart.home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
