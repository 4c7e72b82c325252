/*
 * Binds the time zone screen to typed references for its list and included top bar. inflate builds
 * R.layout.activity_time_zone and passes the root to bind. bind finds the RecyclerView and the top
 * bar view, then binds the top bar through HelpCenterTopBinding.bind, so the top bar's own
 * required children are checked too. A missing view ends in a NullPointerException that names its
 * resource.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * 时区选择布局绑定
 */
public final class ActivityTimeZoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcv;
    @NonNull
    public final HelpCenterTopBinding timeZoneTop;

    private ActivityTimeZoneBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcv,
            @NonNull HelpCenterTopBinding timeZoneTop) {
        this.rootView = rootView;
        this.rcv = rcv;
        this.timeZoneTop = timeZoneTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no LayoutParams from its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root here; a true attachToParent is handled by addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a failed lookup it names the missing view: if rcv
        // is found but time_zone_top is not, control falls out of the block with id equal to
        // R.id.time_zone_top.
        missingId: {
            id = R.id.rcv;
            RecyclerView rcv = rootView.findViewById(id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.time_zone_top;
            View timeZoneTop = rootView.findViewById(id);
            if (timeZoneTop != null) {
                HelpCenterTopBinding binding_timeZoneTop = HelpCenterTopBinding.bind(timeZoneTop);

                return new ActivityTimeZoneBinding((LinearLayout) rootView, rcv,
                        binding_timeZoneTop);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
