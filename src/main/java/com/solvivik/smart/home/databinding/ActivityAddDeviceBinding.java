/*
 * Supplies the ConstraintLayout held in its root field as the root view required by the
 * ViewBinding contract.
 */
package com.solvivik.smart.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAddDeviceBinding implements ViewBinding {

  @NonNull private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
