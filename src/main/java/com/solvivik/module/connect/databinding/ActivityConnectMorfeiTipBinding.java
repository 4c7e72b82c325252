/*
 * Binds the activity_connect_morfei_tip layout. inflate builds the view tree and hands it to bind,
 * which looks up btn, ivTip and llHelp and throws if any of them is absent. The binding keeps the
 * LinearLayout root, the button and the help layout.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;

public final class ActivityConnectMorfeiTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayout helpLayout;

    private ActivityConnectMorfeiTipBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull ImageView ivTip, @NonNull LinearLayout helpLayout) {
        this.rootView = rootView;
        this.button = button;
        this.helpLayout = helpLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false and then added by hand when attachToParent
        // is set, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_connect_morfei_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails it still names that view; the first
        // absent view in the order btn, ivTip, llHelp is the one reported.
        int id;
        missingId:
        {
            id = R.id.btn;
            MaterialButton button = rootView.findViewById(id);
            if (button != null) {
                id = R.id.ivTip;
                ImageView ivTip = rootView.findViewById(id);
                if (ivTip != null) {
                    id = R.id.llHelp;
                    LinearLayout llHelp = rootView.findViewById(id);
                    if (llHelp != null) {
                        return new ActivityConnectMorfeiTipBinding((LinearLayout) rootView, button, ivTip, llHelp);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
