/*
 * Binds the toolbar layout, which the activity_webview binding also binds for its included
 * toolbar. bind requires ivBack, ivRight, iv_unread_status, tvRight and tvTitle to exist under the
 * root. The root LinearLayout is exposed both through getRoot and as rootLayout.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootLayout;

  private ToolBarBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull ImageView ivUnreadStatus, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_unread_status;
      ImageView ivUnreadStatus = rootView.findViewById(id);
      if (ivUnreadStatus == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout still reports a
      // missing ivBack, ivRight or iv_unread_status first. It fails with ClassCastException only
      // once those three are found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolBarBinding((LinearLayout) rootView, ivBack, ivRight, ivUnreadStatus,
          rootLayout, tvRight, tvTitle);
    }
    // Reached only through a break, with id naming the first absent view, for example R.id.tvRight
    // when only that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
