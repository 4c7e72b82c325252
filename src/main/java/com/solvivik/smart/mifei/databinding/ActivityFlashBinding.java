/*
 * View binding whose getRoot returns the RelativeLayout held in rootView as the root of the bound
 * layout.
 */
package com.solvivik.smart.mifei.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
