/*
 * Binds the layout shown while network configuration is in progress and exposes its ProgressBar.
 * inflate builds R.layout.fragment_network_starting and hands the root to bind. bind requires
 * progressBar and a LinearLayout root and otherwise throws, so a returned binding has both views
 * set.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * 配网中布局绑定
 */
public final class FragmentNetworkStartingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentNetworkStartingBinding(@NonNull LinearLayout rootView,
                              @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkStartingBinding inflate(@NonNull LayoutInflater inflater) {
        // Used when no parent is known; the root then gets no LayoutParams from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkStartingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below, not by the inflater, and passing true with a
        // null parent throws there.
        View root = inflater.inflate(R.layout.fragment_network_starting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkStartingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If progressBar is absent, id still equals R.id.progressBar, and its resource name
            // goes into the exception message.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            return new FragmentNetworkStartingBinding((LinearLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
