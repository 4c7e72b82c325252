/*
 * Binds activity_delete_account, whose root is a RelativeLayout, exposing the cancel-time text and
 * the delete-account button text. inflate builds the tree and delegates to bind. bind checks
 * cancel_time, then delete_account_btn, then the toolbar view, which it passes to
 * ToolBarBinding.bind. The first view not found aborts with a NullPointerException carrying its
 * resource name.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTime;

  @NonNull
  public final TextView deleteAccountBtn;

  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelTime, @NonNull TextView deleteAccountBtn,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.cancelTime = cancelTime;
    this.deleteAccountBtn = deleteAccountBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel_time;
      TextView cancelTime = rootView.findViewById(id);
      if (cancelTime == null) {
        break missingId;
      }

      id = R.id.delete_account_btn;
      TextView deleteAccountBtn = rootView.findViewById(id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is checked last, so a layout missing both a text view and the toolbar reports
      // the text view. ToolBarBinding.bind runs only once all three lookups have succeeded.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Unlike the LinearLayout-based bindings, this one requires the root to be a RelativeLayout.
      // Any other root type throws ClassCastException here.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, cancelTime,
          deleteAccountBtn, binding_toolbar);
    }
    // For example, if cancel_time exists but delete_account_btn does not, id is
    // R.id.delete_account_btn, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
