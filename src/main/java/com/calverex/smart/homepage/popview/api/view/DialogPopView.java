/*
 * Adapts an Android Dialog to IPopView. dismiss stores the crowd-out flag before closing the
 * dialog, and the dismiss listener installed on the dialog reads that field when it fires. The
 * listener therefore reports the flag from the latest dismiss call, or false if the dialog closed
 * some other way before any such call.
 */
package com.calverex.smart.homepage.popview.api.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calverex.smart.homepage.popview.api.IPopView;
import com.calverex.smart.homepage.popview.api.OnPopViewDismissListener;
import com.calverex.smart.homepage.popview.api.OnPopViewShowListener;

/**
 * Dialog 弹窗
 */
public class DialogPopView implements IPopView {

    private Dialog mDialog;
    private boolean isCrowdOut;

    public DialogPopView(Dialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Must be stored before mDialog.dismiss(), because the wrapped OnDismissListener reads
        // isCrowdOut when the dismissal fires.
        this.isCrowdOut = isCrowdOut;
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean isCanShow() {
        // The view may be shown only while the dialog's owner activity is not finishing.
        return !mDialog.getOwnerActivity().isFinishing();
    }

    @Override
    public void setOnDismissListener(final OnPopViewDismissListener listener) {
        // A null dialog or a null listener leaves any listener already on the dialog in place.
        if (null == mDialog || listener == null) {
            return;
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(isCrowdOut);
            }
        });
    }

    @Override
    public void setOnShowListener(final OnPopViewShowListener listener) {
        if (null == mDialog || listener == null) {
            return;
        }
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
    }

    @Override
    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }
}
