/*
 * Wraps any view as a binding without looking up child IDs; the given view serves as both root and
 * contentView.
 */
package com.solvivik.tuya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StatusPlaceViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View contentView;

  private StatusPlaceViewBinding(@NonNull View root, @NonNull View contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatusPlaceViewBinding bind(@NonNull View rootView) {
    // This explicit check is the only thing in bind that rejects a null root, because there are no
    // IDs to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StatusPlaceViewBinding(rootView, rootView);
  }
}
