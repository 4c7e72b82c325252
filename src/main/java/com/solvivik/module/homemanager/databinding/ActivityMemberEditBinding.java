/*
 * Binds the activity_member_edit layout: three included rows wrapped as ItemTitleNormalBinding,
 * two image views, a header LinearLayout and a remove label. Both inflate overloads inflate the
 * layout and delegate to bind. bind performs seven lookups in a fixed order and builds a nested
 * binding right after each included row passes its null check. Construction happens only when
 * every lookup has succeeded; otherwise a NullPointerException names the first missing view.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityMemberEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three nested row bindings; the fields accountView, memberNameView and roleView are told
   * apart only by the layout IDs they are built from.
   */
  @NonNull
  public final ItemTitleNormalBinding accountView;

  @NonNull
  public final ImageView ivHeaderArrow;

  /**
   * Filled from the resource ID iv_profile_photo, whose name differs from this field's. Renaming
   * the ID in the layout means changing that lookup, not one derived from the field name.
   */
  @NonNull
  public final ImageView ivProfilePhoto;

  /**
   * Holds the header container itself, alongside ivHeaderArrow and ivProfilePhoto, which bind
   * looks up separately.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ItemTitleNormalBinding memberNameView;

  @NonNull
  public final ItemTitleNormalBinding roleView;

  @NonNull
  public final TextView tvRemove;

  private ActivityMemberEditBinding(@NonNull LinearLayout rootView,
      @NonNull ItemTitleNormalBinding accountView, @NonNull ImageView ivHeaderArrow,
      @NonNull ImageView ivProfilePhoto, @NonNull LinearLayout llHeader,
      @NonNull ItemTitleNormalBinding memberNameView, @NonNull ItemTitleNormalBinding roleView,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.ivHeaderArrow = ivHeaderArrow;
    this.ivProfilePhoto = ivProfilePhoto;
    this.llHeader = llHeader;
    this.memberNameView = memberNameView;
    this.roleView = roleView;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attaching happens afterward only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with several views missing only the first is reported. For
      // example, if both ivHeaderArrow and tvRemove are absent, the message names ivHeaderArrow.
      id = R.id.accountView;
      View accountView = rootView.findViewById(id);
      if (accountView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_accountView = ItemTitleNormalBinding.bind(accountView);

      id = R.id.ivHeaderArrow;
      ImageView ivHeaderArrow = rootView.findViewById(id);
      if (ivHeaderArrow == null) {
        break missingId;
      }

      // The message on failure names iv_profile_photo, the resource's own name, not the field
      // name.
      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = rootView.findViewById(id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.memberNameView;
      View memberNameView = rootView.findViewById(id);
      if (memberNameView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_memberNameView = ItemTitleNormalBinding.bind(memberNameView);

      id = R.id.roleView;
      View roleView = rootView.findViewById(id);
      if (roleView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_roleView = ItemTitleNormalBinding.bind(roleView);

      id = R.id.tvRemove;
      TextView tvRemove = rootView.findViewById(id);
      if (tvRemove == null) {
        break missingId;
      }

      // The constructor runs only after all seven checks pass. The cast requires a LinearLayout
      // root, and any other root type throws ClassCastException.
      return new ActivityMemberEditBinding((LinearLayout) rootView, binding_accountView,
          ivHeaderArrow, ivProfilePhoto, llHeader, binding_memberNameView, binding_roleView,
          tvRemove);
    }
    // getResourceName turns the failing id into the "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
