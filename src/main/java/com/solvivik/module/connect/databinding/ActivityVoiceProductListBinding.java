/*
 * Binds the activity_voice_product_list layout, whose LinearLayout root holds a RecyclerView;
 * inflate creates the views and bind looks up that RecyclerView by ID.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;

public final class ActivityVoiceProductListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityVoiceProductListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoiceProductListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoiceProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflation rather than by the inflater, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_voice_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoiceProductListBinding bind(@NonNull View rootView) {
        // Only one view is required, so a single lookup takes the place of the labelled block used
        // by the larger bindings in this package.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            return new ActivityVoiceProductListBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If recyclerView is absent, the message carries its full resource name, ending in
        // id/recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
