/*
 * Binds activity_voice_service_list, whose root is a MySwipeRefreshLayout containing a
 * RecyclerView, to typed references. The inflate overloads create the root and pass it to bind,
 * which performs one ID lookup and otherwise reuses the root view. As a result, root and
 * refreshLayout refer to the same object.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.home.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivityVoiceServiceListBinding implements ViewBinding {

  @NonNull private final MySwipeRefreshLayout root;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final MySwipeRefreshLayout refreshLayout;

  private ActivityVoiceServiceListBinding(@NonNull MySwipeRefreshLayout root,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVoiceServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. When attachToParent is true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityVoiceServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This is the only lookup. If recyclerView is absent, the exception is thrown before the
      // root is ever cast.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root. The cast throws ClassCastException if
      // the view given to bind is not a MySwipeRefreshLayout.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      return new ActivityVoiceServiceListBinding((MySwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
