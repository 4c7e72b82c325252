/*
 * Binds the activity_connecting layout. inflate creates the views and passes the root to bind,
 * which requires flScan, searchView, tvDes, tvDesStart and tvTitle to be present. Only the root,
 * the scan frame and the WaveView are kept as fields.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.WaveView;

public final class ActivityConnectingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout scanFrame;

    @NonNull
    public final WaveView searchView;

    private ActivityConnectingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flScan, @NonNull WaveView searchView, @NonNull TextView tvDes, @NonNull TextView tvDesStart, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.scanFrame = flScan;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation by addView, so passing true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.activity_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectingBinding bind(@NonNull View rootView) {
        // Each check stores the ID it is about to look up; on the first null result, control
        // leaves the labelled block and that ID names the absent view.
        int id;
        missingId:
        {
            id = R.id.flScan;
            FrameLayout flScan = rootView.findViewById(id);
            if (flScan != null) {
                id = R.id.searchView;
                WaveView searchView = rootView.findViewById(id);
                if (searchView != null) {
                    id = R.id.tvDes;
                    TextView tvDes = rootView.findViewById(id);
                    if (tvDes != null) {
                        id = R.id.tvDesStart;
                        TextView tvDesStart = rootView.findViewById(id);
                        if (tvDesStart != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = rootView.findViewById(id);
                            if (tvTitle != null) {
                                // The cast requires the layout's root element to be a
                                // LinearLayout.
                                return new ActivityConnectingBinding((LinearLayout) rootView, flScan, searchView, tvDes, tvDesStart, tvTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, of the form package:id/tvDes when tvDes is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
