/*
 * Exposes a RelativeLayout as this binding's root view through the ViewBinding contract, returning
 * the stored rootView field unchanged.
 */
package com.solvivik.smart.home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UipsecsLayoutAdaptiveItemviewBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
