/*
 * Holds the recent-search block: a LinearLayout root, a clear icon (id ivClear) and a RecyclerView
 * for the entries. Only bind is offered, used by ActivityShopSearchBinding for its include_recent
 * layout. bind looks up the two ids in order and throws a NullPointerException naming the first
 * missing one.
 */
package com.solvivik.smart.shop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final LinearLayout recentLayout;

  @NonNull
  public final RecyclerView recentRecyclerView;

  private ItemRecentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearImage, @NonNull LinearLayout recentLayout,
      @NonNull RecyclerView recentRecyclerView) {
    this.rootView = rootView;
    this.clearImage = clearImage;
    this.recentLayout = recentLayout;
    this.recentRecyclerView = recentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with id ivClear is stored in the field clearImage.
      id = R.id.ivClear;
      ImageView clearImage = rootView.findViewById(id);
      if (clearImage == null) {
        break missingId;
      }

      // recentLayout is the root itself, so rootView and recentLayout are the same object.
      LinearLayout recentLayout = (LinearLayout) rootView;

      id = R.id.recent_recyclerView;
      RecyclerView recentRecyclerView = rootView.findViewById(id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type fails with ClassCastException.
      return new ItemRecentSearchBinding((LinearLayout) rootView, clearImage, recentLayout,
          recentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
