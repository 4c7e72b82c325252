// Stand-in for the vendor camera panel API's dialog builder (outside code, not served): a confirm
// (and cancel) dialog whose buttons report to a DialogClick; returning true closes it.
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder implements IDialog {
    public enum CLICK { TYPE_CONFIRM, TYPE_CANCEL }

    public interface DialogClick {
        boolean onClick(DialogBuilder dialog, CLICK clickType);
    }

    private final Context mContext;
    private String mTitle;
    private String mMessage;
    private String mConfirm;
    private String mCancel;
    private boolean mCancelable;
    private DialogClick mClick;
    private AlertDialog mDialog;

    public DialogBuilder(Context context) {
        mContext = context;
    }

    public DialogBuilder setTitle(String title) { mTitle = title; return this; }
    public DialogBuilder setMessage(String message) { mMessage = message; return this; }
    public DialogBuilder setConfirmText(String confirm) { mConfirm = confirm; return this; }
    public DialogBuilder setCancelText(String cancel) { mCancel = cancel; return this; }
    public DialogBuilder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }
    public DialogBuilder setDialogClick(DialogClick click) { mClick = click; return this; }

    private void click(CLICK type) {
        if (mClick == null || mClick.onClick(this, type)) {
            dismiss();
        }
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage).setCancelable(mCancelable);
        if (mConfirm != null) builder.setPositiveButton(mConfirm, null);
        if (mCancel != null) builder.setNegativeButton(mCancel, null);
        mDialog = builder.show();
        if (mConfirm != null) mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> click(CLICK.TYPE_CONFIRM));
        if (mCancel != null) mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> click(CLICK.TYPE_CANCEL));
    }

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
