/*
 * Binds the layout that starts network configuration, whose only required child is the start
 * button. inflate builds R.layout.fragment_network_start and passes it to bind. bind finds
 * btnStart and wraps it with the LinearLayout root, or throws a NullPointerException with the
 * button's resource name when the button is absent.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * 配网开启布局绑定
 */
public final class FragmentNetworkStartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnStart;

    private FragmentNetworkStartBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnStart) {
        this.rootView = rootView;
        this.btnStart = btnStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; a true attachToParent adds it afterwards and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_network_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkStartBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break always means btnStart is missing, so the message names
        // that ID.
        missingId: {
            id = R.id.btnStart;
            AppCompatButton btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or the cast throws.
            return new FragmentNetworkStartBinding((LinearLayout) rootView, btnStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
