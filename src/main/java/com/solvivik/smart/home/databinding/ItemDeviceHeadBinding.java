/*
 * Keeps one LinearLayout as its root and returns it from getRoot; no inflate method, bind method
 * or child fields are declared.
 */
package com.solvivik.smart.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceHeadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
