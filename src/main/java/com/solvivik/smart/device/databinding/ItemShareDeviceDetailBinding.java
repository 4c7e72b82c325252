/*
 * Holds a LinearLayout root and returns it from getRoot; there is no inflate or bind factory, only
 * the field and its getter.
 */
package com.solvivik.smart.device.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShareDeviceDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
