/*
 * Implements ViewBinding with a LinearLayout root that getRoot returns; there are no inflate or
 * bind methods and no child views.
 */
package com.solvivik.smart.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDeviceManagerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
