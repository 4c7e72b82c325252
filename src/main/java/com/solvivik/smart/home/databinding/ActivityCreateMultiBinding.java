/*
 * Binds the activity_create_multi layout to typed view references, so callers reach its views
 * without doing their own lookups. Either inflate overload inflates the layout and passes the
 * resulting root to bind. bind looks up each required child by ID and throws on the first one that
 * is absent. The constructor is private and only bind calls it, so every public field of a
 * returned binding holds a view that was actually found.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.home.R;

public final class ActivityCreateMultiBinding implements ViewBinding {

  /**
   * This is the same object as the view passed to bind, cast to RelativeLayout, and getRoot
   * returns it.
   */
  @NonNull private final RelativeLayout root;

  @NonNull public final RelativeLayout emptyLayout;

  @NonNull public final RecyclerView selectIpcList;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView selectText;

  @NonNull public final TextView sureText;

  private ActivityCreateMultiBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout emptyLayout, @NonNull LinearLayout selectLayout,
      @NonNull RecyclerView selectIpcList, @NonNull TextView cancelText, @NonNull TextView maxText,
      @NonNull TextView selectText, @NonNull TextView sureText) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.selectIpcList = selectIpcList;
    this.cancelText = cancelText;
    this.selectText = selectText;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCreateMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout
   * parameters, and attaching is done separately with addView. A true attachToParent therefore
   * needs a non-null parent, or the addView call on null throws a NullPointerException.
   */
  @NonNull
  public static ActivityCreateMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup. When a lookup returns null and the block is left, id
    // still names the view that was missing.
    missingId: {
      id = R.id.llEmpty;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.rvSelectIpc;
      RecyclerView selectIpcList = rootView.findViewById(id);
      if (selectIpcList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView maxText = rootView.findViewById(id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView selectText = rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded. The cast throws ClassCastException if
      // the view given to bind is not a RelativeLayout.
      return new ActivityCreateMultiBinding((RelativeLayout) rootView, emptyLayout, selectLayout,
          selectIpcList, cancelText, maxText, selectText, sureText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
