/*
 * View binding for activity_video_preview. bind checks five child views in a fixed order and
 * throws a NullPointerException naming the first one not found. The root must be a LinearLayout
 * for the final cast. Four views are kept as fields: the frame container, the image frame, a
 * StandardGSYVideoPlayer and a WebView.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solvivik.smart.chat.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final StandardGSYVideoPlayer player;

  @NonNull
  public final WebView webContainer;

  /**
   * The constructor receives both the ImageView found under id player and the video player found
   * under vidoe_chat_content, and stores the latter in the player field; the ImageView only has to
   * exist.
   */
  private ActivityVideoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout videoContainer, @NonNull ImageView imageFrame,
      @NonNull ImageView player, @NonNull StandardGSYVideoPlayer player_v,
      @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.imageFrame = imageFrame;
    this.player = player_v;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.fl_video;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      // This lookup only confirms that the view exists; the object is not stored in any field.
      id = R.id.player;
      ImageView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // The public player field is filled from this id, so changing this view in the layout
      // changes what player refers to.
      id = R.id.vidoe_chat_content;
      StandardGSYVideoPlayer player_v = rootView.findViewById(id);
      if (player_v == null) {
        break missingId;
      }

      id = R.id.web_container;
      WebView webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((LinearLayout) rootView, videoContainer, imageFrame,
          player, player_v, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
