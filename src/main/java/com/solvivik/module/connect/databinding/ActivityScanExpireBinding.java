/*
 * Binds the activity_scan_expire layout with a cancel text, a confirm ButtonView and a login tip
 * text. inflate builds the views and passes the root to bind, which checks tv_cancel, tv_confirm
 * and tv_login_tip in that order. It throws naming the first one absent.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.ButtonView;

public final class ActivityScanExpireBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    /**
     * Bound from R.id.tv_confirm; although the ID starts with tv, the view is a ButtonView.
     */
    @NonNull
    public final ButtonView confirmButton;

    /**
     * Bound from R.id.tv_login_tip.
     */
    @NonNull
    public final TextView loginTipText;

    private ActivityScanExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText, @NonNull ButtonView confirmButton, @NonNull TextView loginTipText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.confirmButton = confirmButton;
        this.loginTipText = loginTipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scan_expire, parent, false);
        // The inflater never attaches the view; this branch does, and it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanExpireBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed check fall through to one shared error path, with id
        // left at the view that was not found.
        missingId:
        {
            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel != null) {
                id = R.id.tv_confirm;
                ButtonView tvConfirm = rootView.findViewById(id);
                if (tvConfirm != null) {
                    id = R.id.tv_login_tip;
                    TextView tvLoginTip = rootView.findViewById(id);
                    if (tvLoginTip != null) {
                        // The root must be a LinearLayout for this cast.
                        return new ActivityScanExpireBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvLoginTip);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
