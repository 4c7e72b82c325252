// Stand-in for the vendor camera panel API's dialog builder (outside code, not served): a confirm
// (and cancel) dialog whose buttons report to a DialogClick; returning true closes it.
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder<T> implements IDialog {
    public enum CLICK { TYPE_CONFIRM, TYPE_CANCEL }

    public interface DialogClick {
        boolean onClick(DialogBuilder dialog, CLICK clickType);
    }

    /** A choice from a list; returning true closes the dialog. */
    public interface DialogItemClick<T> {
        boolean onItemClick(DialogBuilder<T> builder, CLICK click, int position, T item);

        boolean onClick(DialogBuilder<?> builder, CLICK click);
    }

    /** The text typed in an input dialog, on confirm; returning true closes the dialog. */
    public interface InputDialogClick {
        boolean onClick(DialogBuilder<?> builder, CLICK click, String text);
    }

    private T[] mItems;
    private DialogItemClick<T> mItemClick;
    private String mHint;
    private String mText;
    private InputDialogClick mInputClick;
    private android.widget.EditText mInput;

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

    public DialogBuilder<T> setItems(T[] items, DialogItemClick<T> click) { mItems = items; mItemClick = click; return this; }
    public DialogBuilder<T> setInput(String hint, String text, InputDialogClick click) { mHint = hint; mText = text; mInputClick = click; return this; }

    private void click(CLICK type) {
        if (mInputClick != null) {
            if (type != CLICK.TYPE_CONFIRM || mInputClick.onClick(this, type, mInput.getText().toString())) {
                dismiss();
            }
            return;
        }
        if (mClick == null || mClick.onClick(this, type)) {
            dismiss();
        }
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage).setCancelable(mCancelable);
        if (mConfirm != null) builder.setPositiveButton(mConfirm, null);
        if (mCancel != null) builder.setNegativeButton(mCancel, null);
        if (mItems != null) {
            String[] labels = new String[mItems.length];
            for (int i = 0; i < mItems.length; i++) {
                labels[i] = String.valueOf(mItems[i]);
            }
            builder.setMessage(null);
            builder.setItems(labels, (d, which) -> {
                if (mItemClick == null || mItemClick.onItemClick(this, CLICK.TYPE_CONFIRM, which, mItems[which])) {
                    dismiss();
                }
            });
        }
        if (mInputClick != null) {
            mInput = new android.widget.EditText(mContext);
            mInput.setHint(mHint);
            mInput.setText(mText);
            builder.setView(mInput);
        }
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
