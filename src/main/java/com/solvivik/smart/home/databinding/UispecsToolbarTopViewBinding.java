/*
 * Exposes a FrameLayout as this binding's root view through the ViewBinding contract, returning
 * the stored rootView field.
 */
package com.solvivik.smart.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UispecsToolbarTopViewBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
