/*
 * Binds a search toolbar layout: a LinearLayout root holding a search EditText, back and
 * clear-text icons, two nation icons and a nation-selection LinearLayout. The static bind method
 * looks up each child by ID in a fixed order, stops at the first one that is missing and throws
 * NullPointerException naming its resource. When all six are found, it casts the root and passes
 * everything to the private constructor, which stores the views in public final fields for
 * callers.
 */
package com.solvivik.smart.shop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

public final class ShopSearchToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView nationIcon;

  @NonNull
  public final ImageView selectNationIcon;

  @NonNull
  public final LinearLayout selectNationLayout;

  private ShopSearchToolBarBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText searchInput, @NonNull ImageView backIcon, @NonNull ImageView clearIcon,
      @NonNull ImageView nationIcon, @NonNull ImageView selectNationIcon,
      @NonNull LinearLayout selectNationLayout, @NonNull LinearLayout root) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.backIcon = backIcon;
    this.clearIcon = clearIcon;
    this.nationIcon = nationIcon;
    this.selectNationIcon = selectNationIcon;
    this.selectNationLayout = selectNationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShopSearchToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reaches the error report with id naming the
    // first missing view in the order etSearch, ivBack, ivClearText, iv_nation, iv_select_nation,
    // ll_select_nation.
    missingId: {
      id = R.id.etSearch;
      EditText searchInput = (EditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView clearIcon = (ImageView) rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.iv_nation;
      ImageView nationIcon = (ImageView) rootView.findViewById(id);
      if (nationIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_nation;
      ImageView selectNationIcon = (ImageView) rootView.findViewById(id);
      if (selectNationIcon == null) {
        break missingId;
      }

      id = R.id.ll_select_nation;
      LinearLayout selectNationLayout = (LinearLayout) rootView.findViewById(id);
      if (selectNationLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      return new ShopSearchToolBarBinding((LinearLayout) rootView, searchInput, backIcon, clearIcon,
          nationIcon, selectNationIcon, selectNationLayout, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
