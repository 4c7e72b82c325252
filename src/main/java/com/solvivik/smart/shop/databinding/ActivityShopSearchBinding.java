/*
 * Holds the views of activity_shop_search: a LinearLayout root, a search RecyclerView and three
 * included layouts. Those included layouts are the empty-result view, the recent-search block and
 * the search toolbar, each wrapped in its own binding class. bind looks up each id in turn,
 * building the nested bindings through their own bind methods, and stops at the first missing id
 * with a NullPointerException naming it. inflate always inflates unattached, then adds the root to
 * parent when asked, so parent must be non-null in that case.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

public final class ActivityShopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemShopSearchEmptyBinding includeEmpty;

  @NonNull
  public final ItemRecentSearchBinding includeRecent;

  @NonNull
  public final ShopSearchToolBarBinding includeShopSearch;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private ActivityShopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemShopSearchEmptyBinding includeEmpty,
      @NonNull ItemRecentSearchBinding includeRecent,
      @NonNull ShopSearchToolBarBinding includeShopSearch,
      @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.includeRecent = includeRecent;
    this.includeShopSearch = includeShopSearch;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when break leaves the block it still holds the id that
    // failed.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Each included layout is bound by its own binding class, whose bind checks that layout's
      // child ids and can throw for them as well.
      ItemShopSearchEmptyBinding binding_includeEmpty = ItemShopSearchEmptyBinding.bind(includeEmpty);

      id = R.id.include_recent;
      View includeRecent = rootView.findViewById(id);
      if (includeRecent == null) {
        break missingId;
      }
      ItemRecentSearchBinding binding_includeRecent = ItemRecentSearchBinding.bind(includeRecent);

      id = R.id.include_shop_search;
      View includeShopSearch = rootView.findViewById(id);
      if (includeShopSearch == null) {
        break missingId;
      }
      ShopSearchToolBarBinding binding_includeShopSearch = ShopSearchToolBarBinding.bind(includeShopSearch);

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityShopSearchBinding((LinearLayout) rootView, binding_includeEmpty,
          binding_includeRecent, binding_includeShopSearch, searchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
