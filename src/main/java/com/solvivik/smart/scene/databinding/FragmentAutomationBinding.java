/*
 * Wraps the views of the fragment_automation layout in typed fields so callers skip repeated
 * lookups. Callers either inflate the layout, which hands the new root to bind, or pass a root
 * inflated elsewhere straight to bind. bind checks each required child in a fixed order and builds
 * the instance only when all are found. The root itself must be a MySwipeRefreshLayout, since it
 * also fills refreshLayout.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.scene.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentAutomationBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind fills both from the root view, so refresh calls here act
   * on the root.
   */
  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  private FragmentAutomationBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull TextView btnCreate, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view; the add happens below only on request.
    View root = inflater.inflate(R.layout.fragment_automation, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutomationBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCreate;
      TextView btnCreate = (TextView) rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type throws
      // ClassCastException here.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      return new FragmentAutomationBinding((MySwipeRefreshLayout) rootView, btnCreate, llEmpty,
          recyclerView, refreshLayout);
    }
    // Reached only by a break, with id still set to the failed lookup; for example, a missing
    // llEmpty leaves R.id.llEmpty, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
