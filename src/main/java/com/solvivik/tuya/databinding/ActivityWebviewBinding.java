/*
 * Binds the activity_webview layout to typed view fields. inflate builds the view tree and passes
 * it to bind, which looks up nine child IDs in a fixed order. bind builds the binding only if
 * every ID is found, so callers get either a binding whose fields are all non-null or a
 * NullPointerException naming the first missing ID. The toolbar child is bound through
 * ToolBarBinding, which runs its own ID checks on that subtree.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llProblemDetail;

  @NonNull
  public final RelativeLayout rlResolved;

  @NonNull
  public final RelativeLayout rlUnresolved;

  /**
   * Nested binding built by ToolBarBinding.bind from the view with ID toolbar, not a single view
   * found by ID.
   */
  @NonNull
  public final ToolBarBinding toolbarBinding;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvResolved;

  @NonNull
  public final TextView tvUnresolved;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout root, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llProblemDetail, @NonNull RelativeLayout rlResolved,
      @NonNull RelativeLayout rlUnresolved, @NonNull ToolBarBinding toolbarBinding,
      @NonNull TextView tvFeedback, @NonNull TextView tvResolved, @NonNull TextView tvUnresolved,
      @NonNull WebView webview) {
    this.root = root;
    this.llProblemDetail = llProblemDetail;
    this.rlResolved = rlResolved;
    this.rlUnresolved = rlUnresolved;
    this.toolbarBinding = toolbarBinding;
    this.tvFeedback = tvFeedback;
    this.tvResolved = tvResolved;
    this.tvUnresolved = tvUnresolved;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view; the view is added below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_problem_detail;
      LinearLayout llProblemDetail = rootView.findViewById(id);
      if (llProblemDetail == null) {
        break missingId;
      }

      id = R.id.rl_resolved;
      RelativeLayout rlResolved = rootView.findViewById(id);
      if (rlResolved == null) {
        break missingId;
      }

      id = R.id.rl_unresolved;
      RelativeLayout rlUnresolved = rootView.findViewById(id);
      if (rlUnresolved == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarbinding = rootView.findViewById(id);
      if (toolbarbinding == null) {
        break missingId;
      }
      // A missing toolbar view fails above with its own ID; a toolbar whose children are missing
      // fails inside ToolBarBinding.bind, naming that child instead.
      ToolBarBinding toolbarBinding = ToolBarBinding.bind(toolbarbinding);

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = rootView.findViewById(id);
      if (tvResolved == null) {
        break missingId;
      }

      id = R.id.tv_unresolved;
      TextView tvUnresolved = rootView.findViewById(id);
      if (tvUnresolved == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every ID is present.
      return new ActivityWebviewBinding((LinearLayout) rootView, llFeedback, llProblemDetail,
          rlResolved, rlUnresolved, toolbarBinding, tvFeedback, tvResolved, tvUnresolved, webview);
    }
    // Example: if only tv_resolved is absent, id still holds R.id.tv_resolved, getResourceName
    // gives its package:type/entry name, and the message is the fixed prefix followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
