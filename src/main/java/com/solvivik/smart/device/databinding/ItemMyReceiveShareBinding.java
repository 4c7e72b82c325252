/*
 * Holds a SwipeMenuLayout root and returns it from getRoot; there is no inflate or bind factory,
 * only the field and its getter.
 */
package com.solvivik.smart.device.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemMyReceiveShareBinding implements ViewBinding {
  @NonNull
  private SwipeMenuLayout root;

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return root;
  }
}
