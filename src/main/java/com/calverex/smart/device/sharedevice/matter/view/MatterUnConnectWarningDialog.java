package com.calverex.smart.device.sharedevice.matter.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

/**
 * Warns that an offline Matter device from another maker may not work for the person it is shared
 * with; the user goes on or stops.
 */
public class MatterUnConnectWarningDialog {

    private final Activity mActivity;
    private final ITripartiteMatterWarnCallback mCallback;

    public MatterUnConnectWarningDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void showDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.thing_matter_share_top_warn_un_connect_tip)
                .setPositiveButton(R.string.thing_matter_share_continue, (d, w) -> mCallback.onContinue())
                .setNegativeButton(R.string.cancel, (d, w) -> mCallback.onCancel())
                .show();
    }
}
