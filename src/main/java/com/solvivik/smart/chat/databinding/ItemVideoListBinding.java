/*
 * Binding that exposes only a LinearLayout root through getRoot, with no inflate or bind factory
 * or child fields.
 */
package com.solvivik.smart.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
