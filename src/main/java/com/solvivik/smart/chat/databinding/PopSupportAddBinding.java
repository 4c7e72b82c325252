/*
 * Binding for the included pop_support_add view, created by FragmentSupportBinding.bind; it has
 * bind but no inflate. bind checks nine child views in a fixed order (three icons, three row
 * layouts, three labels) and throws a NullPointerException naming the first missing id. Only the
 * root and the three RelativeLayout rows are kept as fields, so code that changes icons or labels
 * must look them up itself.
 */
package com.solvivik.smart.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.chat.R;

public final class PopSupportAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root, since bind casts the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout atPopContent;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout pictureLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * The icons and text views are passed in only because bind required them to exist; none of them
   * is stored.
   */
  private PopSupportAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumIcon,
      @NonNull ImageView pictureIcon, @NonNull ImageView videoIcon,
      @NonNull LinearLayout atPopContent, @NonNull RelativeLayout albumLayout,
      @NonNull RelativeLayout pictureLayout, @NonNull RelativeLayout videoLayout,
      @NonNull TextView albumText, @NonNull TextView pictureText, @NonNull TextView videoText) {
    this.rootView = rootView;
    this.atPopContent = atPopContent;
    this.albumLayout = albumLayout;
    this.pictureLayout = pictureLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSupportAddBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_album;
      ImageView albumIcon = rootView.findViewById(id);
      if (albumIcon == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView pictureIcon = rootView.findViewById(id);
      if (pictureIcon == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView videoIcon = rootView.findViewById(id);
      if (videoIcon == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot break out; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout atPopContent = (LinearLayout) rootView;

      id = R.id.rl_album;
      RelativeLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.rl_picture;
      RelativeLayout pictureLayout = rootView.findViewById(id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView albumText = rootView.findViewById(id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView pictureText = rootView.findViewById(id);
      if (pictureText == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView videoText = rootView.findViewById(id);
      if (videoText == null) {
        break missingId;
      }

      return new PopSupportAddBinding((LinearLayout) rootView, albumIcon, pictureIcon, videoIcon,
          atPopContent, albumLayout, pictureLayout, videoLayout, albumText, pictureText, videoText);
    }
    // id is left at the failed lookup, and getResourceName turns that number into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
