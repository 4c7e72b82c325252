/*
 * Binds the activity_input_connect_password layout, which holds Wi-Fi name and password fields,
 * two plain View lines, a description, an error tip, a button and icons. inflate builds the tree,
 * and bind finds nine views by ID in a fixed order, throwing on the first one absent. Field names
 * differ from the layout IDs, so the mapping is noted on each field.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityInputConnectPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.btn.
     */
    @NonNull
    public final MaterialButton button;

    /**
     * Bound from R.id.etPwd; it is a CustomEditText, so the layout must declare that class for the
     * assignment cast to succeed.
     */
    @NonNull
    public final CustomEditText passwordInput;

    /**
     * Bound from R.id.etWiFiName.
     */
    @NonNull
    public final EditText wifiNameInput;

    /**
     * Bound from R.id.ivChangeWifi.
     */
    @NonNull
    public final ImageView changeWifiIcon;

    /**
     * Bound from R.id.passwordLine and typed as a plain View.
     */
    @NonNull
    public final View passwordLine;

    /**
     * Bound from R.id.tvDesStart.
     */
    @NonNull
    public final TextView descriptionStart;

    /**
     * Bound from R.id.tvErrorTip.
     */
    @NonNull
    public final TextView errorTip;

    /**
     * Bound from R.id.wifiLine and typed as a plain View.
     */
    @NonNull
    public final View wifiLine;

    /**
     * Private; instances come only from bind, after every view has been checked non-null.
     */
    private ActivityInputConnectPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull CustomEditText passwordInput, @NonNull EditText wifiNameInput, @NonNull ImageView changeWifiIcon, @NonNull ImageView tipIcon, @NonNull View passwordLine, @NonNull TextView descriptionStart, @NonNull TextView errorTip, @NonNull View wifiLine) {
        this.rootView = rootView;
        this.button = button;
        this.passwordInput = passwordInput;
        this.wifiNameInput = wifiNameInput;
        this.changeWifiIcon = changeWifiIcon;
        this.passwordLine = passwordLine;
        this.descriptionStart = descriptionStart;
        this.errorTip = errorTip;
        this.wifiLine = wifiLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; addView runs afterwards only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_input_connect_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after the labelled block exits it identifies
        // the view that was not found.
        int id;
        missingId:
        {
            id = R.id.btn;
            MaterialButton button = rootView.findViewById(id);
            if (button != null) {
                id = R.id.etPwd;
                CustomEditText passwordInput = rootView.findViewById(id);
                if (passwordInput != null) {
                    id = R.id.etWiFiName;
                    EditText wifiNameInput = rootView.findViewById(id);
                    if (wifiNameInput != null) {
                        id = R.id.ivChangeWifi;
                        ImageView changeWifiIcon = rootView.findViewById(id);
                        if (changeWifiIcon != null) {
                            id = R.id.ivTip;
                            ImageView tipIcon = rootView.findViewById(id);
                            if (tipIcon != null) {
                                id = R.id.passwordLine;
                                View passwordLine = rootView.findViewById(id);
                                if (passwordLine != null) {
                                    id = R.id.tvDesStart;
                                    TextView descriptionStart = rootView.findViewById(id);
                                    if (descriptionStart != null) {
                                        id = R.id.tvErrorTip;
                                        TextView errorTip = rootView.findViewById(id);
                                        if (errorTip != null) {
                                            id = R.id.wifiLine;
                                            View wifiLine = rootView.findViewById(id);
                                            if (wifiLine != null) {
                                                // Reached only when all nine lookups succeed; any
                                                // earlier null skips straight to the break.
                                                return new ActivityInputConnectPasswordBinding((LinearLayout) rootView, button, passwordInput, wifiNameInput, changeWifiIcon, tipIcon, passwordLine, descriptionStart, errorTip, wifiLine);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        // Suppose a layout lacks tvErrorTip but has every view checked before it: bind fails here
        // naming tvErrorTip, even if wifiLine is also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
