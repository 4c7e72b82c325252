/*
 * Binds the top bar that the time zone screen includes and keeps its root and edit field. With no
 * inflate method, it is built only by bind on a view that is already inflated, as
 * ActivityTimeZoneBinding does. bind checks that the edit field, logo image, back area and cancel
 * text all exist, while the constructor stores only the root and the edit field.
 */
package com.solvivik.module.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class HelpCenterTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText helpEdit;

    private HelpCenterTopBinding(@NonNull LinearLayout rootView, @NonNull EditText helpEdit,
            @NonNull ImageView ivHelpCenterLogo, @NonNull LinearLayout rootView1,
            @NonNull RelativeLayout rlBack, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.helpEdit = helpEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpCenterTopBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and stop at the first missing view: if help_edit exists but rl_back
        // does not, the exception names rl_back and tv_cancel is not checked.
        missingId: {
            id = R.id.help_edit;
            EditText helpEdit = rootView.findViewById(id);
            if (helpEdit == null) {
                break missingId;
            }

            id = R.id.iv_help_center_logo;
            ImageView ivHelpCenterLogo = rootView.findViewById(id);
            if (ivHelpCenterLogo == null) {
                break missingId;
            }

            // The root is cast before the remaining lookups, so a root that is not a LinearLayout
            // throws ClassCastException even when rl_back and tv_cancel exist.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.rl_back;
            RelativeLayout rlBack = rootView.findViewById(id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            return new HelpCenterTopBinding((LinearLayout) rootView, helpEdit, ivHelpCenterLogo,
                    rootView1, rlBack, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
