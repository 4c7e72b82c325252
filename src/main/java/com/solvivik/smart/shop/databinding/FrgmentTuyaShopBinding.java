/*
 * Wraps frgment_tuya_shop, whose root is a ConstraintLayout with no child views looked up. bind
 * checks the root for null, casts it and passes it twice to the constructor, which stores only the
 * first as the root. inflate inflates unattached, adds to parent when asked, then calls bind.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

import java.util.Objects;

public final class FrgmentTuyaShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FrgmentTuyaShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shopContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgmentTuyaShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgmentTuyaShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frgment_tuya_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgmentTuyaShopBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout shopContainer = (ConstraintLayout) rootView;

    return new FrgmentTuyaShopBinding(shopContainer, shopContainer);
  }
}
