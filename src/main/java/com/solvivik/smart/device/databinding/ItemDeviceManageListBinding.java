/*
 * Holds a ConstraintLayout root and returns it from getRoot; there is no inflate or bind factory,
 * only the field and its getter.
 */
package com.solvivik.smart.device.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceManageListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
