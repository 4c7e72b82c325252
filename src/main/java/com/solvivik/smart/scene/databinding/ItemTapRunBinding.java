/*
 * Exposes the ConstraintLayout held in rootView as this binding's root through the ViewBinding
 * getRoot contract.
 */
package com.solvivik.smart.scene.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTapRunBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
