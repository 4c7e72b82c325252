package com.calverex.smart.sharedevice.utils;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.sharedevice.R;

/**
 * The "More>" link after the offline Matter warning: explains why an offline Matter device may not
 * be usable by the person it is shared with.
 */
public class MatterMoreClickableSpan extends ClickableSpan {

    private final Activity mActivity;

    public MatterMoreClickableSpan(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.thing_matter_share_warn_un_connect_more)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
