/*
 * Presents the LinearLayout stored in its root field as the binding's root view for the
 * ViewBinding interface.
 */
package com.solvivik.smart.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySocketBinding implements ViewBinding {

  @NonNull private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
