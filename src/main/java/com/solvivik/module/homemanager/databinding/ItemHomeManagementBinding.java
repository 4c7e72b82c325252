/*
 * Keeps a LinearLayout as its root view and hands it out through the ViewBinding getRoot method.
 */
package com.solvivik.module.homemanager.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeManagementBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
