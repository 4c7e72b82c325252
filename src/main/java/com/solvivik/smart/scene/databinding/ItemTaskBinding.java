/*
 * Serves the SwipeMenuLayout held in rootView as this binding's root for the ViewBinding getRoot
 * contract.
 */
package com.solvivik.smart.scene.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private SwipeMenuLayout rootView;

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }
}
