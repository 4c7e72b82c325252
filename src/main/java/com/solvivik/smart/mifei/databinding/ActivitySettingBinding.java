/*
 * View binding whose getRoot returns the LinearLayout held in rootView as the root of the bound
 * layout.
 */
package com.solvivik.smart.mifei.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
