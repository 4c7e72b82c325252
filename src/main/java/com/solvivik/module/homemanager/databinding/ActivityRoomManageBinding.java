/*
 * Binds the activity_room_manage layout and exposes its add-room button and its RecyclerView. The
 * inflate overloads inflate the layout and pass the root to bind. bind checks both views and
 * either returns a complete binding or throws, naming the missing view.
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

public final class ActivityRoomManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddRoom;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRoomManageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddRoom,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddRoom = btnAddRoom;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; it is added to the parent afterward only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomManageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a check breaks out of this labeled block, id
    // identifies the missing view. If btnAddRoom is absent, the message ends in "id/btnAddRoom".
    missingId: {
      id = R.id.btnAddRoom;
      TextView btnAddRoom = rootView.findViewById(id);
      if (btnAddRoom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast requires a LinearLayout root and throws
      // ClassCastException for any other root type.
      return new ActivityRoomManageBinding((LinearLayout) rootView, btnAddRoom, recyclerView);
    }
    // Reached only through a break, with id still pointing at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
