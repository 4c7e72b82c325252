/*
 * Binds the settings screen layout, exposing its rows, labels, sound checkbox and logout text as
 * typed fields. Either inflate overload inflates the layout and passes its root to bind. bind
 * checks seventeen child IDs in order and stops at the first absent one with a
 * NullPointerException that names it; otherwise it calls the private constructor. llArea and
 * tvVersion are required by bind but not stored, so callers can reach fifteen views plus the root
 * returned by getRoot.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CheckBox cbSound;

  @NonNull
  public final LinearLayout llAccountSecurity;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final LinearLayout llUpdate;

  /**
   * Several rl-prefixed fields are declared as LinearLayout to match the types bind looks them up
   * as; rlSound is the only RelativeLayout among them.
   */
  @NonNull
  public final LinearLayout rlAbout;

  @NonNull
  public final LinearLayout rlAppMsgPush;

  @NonNull
  public final LinearLayout rlCache;

  @NonNull
  public final LinearLayout rlNetDiagnostics;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Only bind calls this, after confirming every argument is non-null; the parameter order follows
   * the lookup order in bind and the argument order of its call, so the two must be kept in step.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull CheckBox cbSound, @NonNull LinearLayout llAccountSecurity,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llTimeZone, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayout rlAbout, @NonNull LinearLayout rlAppMsgPush,
      @NonNull LinearLayout rlCache, @NonNull LinearLayout rlNetDiagnostics,
      @NonNull RelativeLayout rlSound, @NonNull TextView tvArea, @NonNull TextView tvCache,
      @NonNull TextView tvLanguage, @NonNull TextView tvTimeZone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cbSound = cbSound;
    this.llAccountSecurity = llAccountSecurity;
    this.llLanguage = llLanguage;
    this.llTimeZone = llTimeZone;
    this.llUpdate = llUpdate;
    this.rlAbout = rlAbout;
    this.rlAppMsgPush = rlAppMsgPush;
    this.rlCache = rlCache;
    this.rlNetDiagnostics = rlNetDiagnostics;
    this.rlSound = rlSound;
    this.tvArea = tvArea;
    this.tvCache = tvCache;
    this.tvLanguage = tvLanguage;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind receives the layout's own root rather than the parent;
    // attaching is done by addView instead, and a null parent with attachToParent true would fail
    // there.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks past the constructor call and leaves id at that ID; for instance,
    // with cb_sound absent, id is R.id.cb_sound even though btn_logout was found first.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cb_sound;
      CheckBox cbSound = rootView.findViewById(id);
      if (cbSound == null) {
        break missingId;
      }

      id = R.id.llAccountSecurity;
      LinearLayout llAccountSecurity = rootView.findViewById(id);
      if (llAccountSecurity == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = rootView.findViewById(id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_time_zone;
      LinearLayout llTimeZone = rootView.findViewById(id);
      if (llTimeZone == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.rl_about;
      LinearLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_app_msgPush;
      LinearLayout rlAppMsgPush = rootView.findViewById(id);
      if (rlAppMsgPush == null) {
        break missingId;
      }

      id = R.id.rl_Cache;
      LinearLayout rlCache = rootView.findViewById(id);
      if (rlCache == null) {
        break missingId;
      }

      id = R.id.rl_net_diagnostics;
      LinearLayout rlNetDiagnostics = rootView.findViewById(id);
      if (rlNetDiagnostics == null) {
        break missingId;
      }

      id = R.id.rl_sound;
      RelativeLayout rlSound = rootView.findViewById(id);
      if (rlSound == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the root field's type; a root of any other class throws
      // ClassCastException here.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, cbSound,
          llAccountSecurity, llArea, llLanguage, llTimeZone, llUpdate, rlAbout, rlAppMsgPush,
          rlCache, rlNetDiagnostics, rlSound, tvArea, tvCache, tvLanguage, tvTimeZone, tvVersion);
    }
    // The resource name replaces the raw integer in the message, so a layout edit that drops a
    // view points straight at the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
