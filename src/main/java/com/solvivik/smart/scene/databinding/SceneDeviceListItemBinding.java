/*
 * Returns the RelativeLayout held in rootView as the root view demanded by the ViewBinding
 * interface.
 */
package com.solvivik.smart.scene.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SceneDeviceListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
