/*
 * Exposes a LinearLayout as this binding's root view through the ViewBinding contract, returning
 * the stored rootView field.
 */
package com.solvivik.smart.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopHomeAddDeviceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
