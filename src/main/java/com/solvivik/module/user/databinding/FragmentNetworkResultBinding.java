/*
 * Binds the network configuration result layout, used for both success and failure, to typed
 * fields for its confirm button, state image and description text. inflate builds
 * R.layout.fragment_network_result and passes the root to bind. bind requires all three child
 * views and a RelativeLayout root, so a caller gets either a complete binding or an exception.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * 配网成功和失败布局绑定
 */
public final class FragmentNetworkResultBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton btnConfirm;
    @NonNull
    public final ImageView ivCheckResultState;
    @NonNull
    public final TextView tvDes;

    private FragmentNetworkResultBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton btnConfirm,
            @NonNull ImageView ivCheckResultState,
            @NonNull TextView tvDes) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.ivCheckResultState = ivCheckResultState;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root without LayoutParams from its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done below rather than by the inflater; passing true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_network_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkResultBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break leaves id on the missing view: if
        // btnConfirm is found but ivCheckResultState is not, the message names ivCheckResultState
        // and tvDes is never looked up.
        missingId: {
            id = R.id.btnConfirm;
            AppCompatButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ivCheckResultState;
            ImageView ivCheckResultState = rootView.findViewById(id);
            if (ivCheckResultState == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            // The view passed to bind must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new FragmentNetworkResultBinding((RelativeLayout) rootView, btnConfirm,
                    ivCheckResultState, tvDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
