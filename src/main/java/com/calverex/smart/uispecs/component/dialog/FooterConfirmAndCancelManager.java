package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

/**
 * A dialog's cancel and confirm buttons. Confirm hands the content's chosen value to the listener;
 * the dialog closes when the listener returns true.
 */
public class FooterConfirmAndCancelManager extends IFooterManager {

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText,
                                         BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uispecs_layout_dialog_footer_confirm_cancel, listener);
        TextView cancel = mContentView.findViewById(R.id.tv_cancel);
        TextView confirm = mContentView.findViewById(R.id.tv_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(v -> {
            if (mListener == null || mListener.onCancel(currentObject())) {
                dismiss();
            }
        });
        confirm.setOnClickListener(v -> {
            if (mListener == null || mListener.onConfirm(currentObject())) {
                dismiss();
            }
        });
    }

    private Object currentObject() {
        return mContentManager instanceof ContentViewpagerManager
                ? ((ContentViewpagerManager) mContentManager).getCurrentObject() : null;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
