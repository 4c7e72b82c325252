/*
 * View binding for fragment_support. bind checks fourteen child views in a fixed order, one of
 * them the included pop_support_add layout, and throws a NullPointerException naming the first
 * missing id. The root must be a RelativeLayout. Only some of the lookups become fields; the rest
 * only have to exist. Three icon fields each hold the view of the next id in lookup order, so
 * check the constructor before relying on them.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.chat.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final RecyclerView emojiRecyclerView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView isuusIcon;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final PopSupportAddBinding popSupportAdd;

  @NonNull
  public final RelativeLayout emojiLayout;

  @NonNull
  public final TextView sendText;

  /**
   * deleteIcon holds the view from iv_isuus, isuusIcon the one from iv_support_add, and addIcon
   * the one from iv_support_expression. The iv_delete view, rlBase, emojiBtnLayout, rlTitle and
   * titleText are accepted but not stored.
   */
  private FragmentSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatRecyclerView, @NonNull RecyclerView emojiRecyclerView,
      @NonNull EditText inputText, @NonNull ImageView deleteView, @NonNull ImageView isuusView,
      @NonNull ImageView addView, @NonNull ImageView expressionView, @NonNull RelativeLayout rlBase,
      @NonNull LinearLayout emojiBtnLayout, @NonNull LinearLayout inputLayout,
      @NonNull PopSupportAddBinding popSupportAdd, @NonNull RelativeLayout emojiLayout,
      @NonNull RelativeLayout rlTitle, @NonNull TextView sendText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.emojiRecyclerView = emojiRecyclerView;
    this.inputText = inputText;
    this.deleteIcon = isuusView;
    this.isuusIcon = addView;
    this.addIcon = expressionView;
    this.inputLayout = inputLayout;
    this.popSupportAdd = popSupportAdd;
    this.emojiLayout = emojiLayout;
    this.sendText = sendText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.chat_recyclerView;
      RecyclerView chatRecyclerView = rootView.findViewById(id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.emojick_recyclerView;
      RecyclerView emojiRecyclerView = rootView.findViewById(id);
      if (emojiRecyclerView == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      // The iv_delete view is required here, but no field keeps it.
      id = R.id.iv_delete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_isuus;
      ImageView isuusIcon = rootView.findViewById(id);
      if (isuusIcon == null) {
        break missingId;
      }

      id = R.id.iv_support_add;
      ImageView addIcon = rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.iv_support_expression;
      ImageView emojiIcon = rootView.findViewById(id);
      if (emojiIcon == null) {
        break missingId;
      }

      // rlBase is the root itself, so it needs no lookup and cannot be missing; the cast throws if
      // the root is not a RelativeLayout.
      RelativeLayout rlBase = (RelativeLayout) rootView;

      id = R.id.ll_add_more;
      LinearLayout emojiBtnLayout = rootView.findViewById(id);
      if (emojiBtnLayout == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.pop_support_add;
      // The included layout is looked up as a plain View. PopSupportAddBinding.bind then checks
      // that layout's own children and throws its own NullPointerException if one of them is
      // missing.
      View popSupportAdd = rootView.findViewById(id);
      if (popSupportAdd == null) {
        break missingId;
      }
      PopSupportAddBinding binding_popSupportAdd = PopSupportAddBinding.bind(popSupportAdd);

      id = R.id.rl_emojick;
      RelativeLayout emojiLayout = rootView.findViewById(id);
      if (emojiLayout == null) {
        break missingId;
      }

      // rl_title and tv_title must exist, but neither is kept as a field.
      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentSupportBinding((RelativeLayout) rootView, chatRecyclerView,
          emojiRecyclerView, inputText, deleteIcon, isuusIcon, addIcon, emojiIcon, rlBase,
          emojiBtnLayout, inputLayout, binding_popSupportAdd, emojiLayout, rlTitle, sendText,
          titleText);
    }
    // id still holds the value from the failed lookup, so the message names the first missing
    // view; getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
