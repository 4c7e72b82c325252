package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.uispecs.component.edittext.ThingEditTextView;

/**
 * Binds the search result's edit dialog: the device name field and the home-card switch.
 */
public final class ActivatorEditDeviceInfoDialogViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ThingEditTextView devieNameEt;
    @NonNull
    public final TextView tvHomecardAdd;

    private ActivatorEditDeviceInfoDialogViewBinding(@NonNull LinearLayout rootView,
            @NonNull ThingEditTextView devieNameEt, @NonNull TextView tvHomecardAdd) {
        this.rootView = rootView;
        this.devieNameEt = devieNameEt;
        this.tvHomecardAdd = tvHomecardAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_edit_device_info_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorEditDeviceInfoDialogViewBinding bind(@NonNull View rootView) {
        ThingEditTextView devieNameEt = ViewBindings.findChildViewById(rootView, R.id.devieNameEt);
        TextView tvHomecardAdd = ViewBindings.findChildViewById(rootView, R.id.tvHomecardAdd);
        if (devieNameEt == null || tvHomecardAdd == null) {
            throw new NullPointerException("Missing required view in activator_edit_device_info_dialog_view");
        }
        return new ActivatorEditDeviceInfoDialogViewBinding((LinearLayout) rootView, devieNameEt, tvHomecardAdd);
    }
}
