/*
 * Binding that exposes only a RelativeLayout root through getRoot, with no inflate or bind factory
 * or child fields.
 */
package com.solvivik.smart.chat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSupportRightBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
