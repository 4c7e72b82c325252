/*
 * Holds the views of the activity_home_manager layout: two RecyclerViews, a create button and the
 * tvWait label. The inflate overloads inflate the layout and then hand the root to bind. bind
 * looks up all four views in field order and builds the binding only when every one exists;
 * otherwise it throws, naming the missing view.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;

public final class ActivityHomeManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView awaitRecyclerView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWait;

  private ActivityHomeManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView awaitRecyclerView, @NonNull TextView btnCreate,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.awaitRecyclerView = awaitRecyclerView;
    this.btnCreate = btnCreate;
    this.recyclerView = recyclerView;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the same outcome as attaching
    // directly, while bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_home_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported. Missing both awaitRecyclerView and tvWait, for example, names only
      // awaitRecyclerView.
      id = R.id.awaitRecyclerView;
      RecyclerView awaitRecyclerView = rootView.findViewById(id);
      if (awaitRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvWait;
      TextView tvWait = rootView.findViewById(id);
      if (tvWait == null) {
        break missingId;
      }

      // The constructor runs only after all four checks pass. The cast requires a LinearLayout
      // root; any other root type throws ClassCastException.
      return new ActivityHomeManagerBinding((LinearLayout) rootView, awaitRecyclerView, btnCreate,
          recyclerView, tvWait);
    }
    // Reached only through a break, when id holds the ID of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
