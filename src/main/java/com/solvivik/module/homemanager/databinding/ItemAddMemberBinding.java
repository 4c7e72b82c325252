/*
 * Holds a LinearLayout root view and returns it from getRoot to meet the ViewBinding interface.
 */
package com.solvivik.module.homemanager.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAddMemberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
