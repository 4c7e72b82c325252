/*
 * Binds an inflated LinearLayout root and its tv_empty TextView into typed fields. The static bind
 * method casts the root and looks the child up by ID; if the child is absent, it throws
 * NullPointerException naming the resource rather than building a binding with a null field.
 */
package com.solvivik.smart.shop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

public final class ItemShopSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView emptyText;

  private ItemShopSearchEmptyBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layout, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemShopSearchEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the error report with id still set
    // to the failed lookup.
    missingId: {
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_empty;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      return new ItemShopSearchEmptyBinding((LinearLayout) rootView, layout, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
