// Stand-in for the vendor UI kit's action sheet (outside code, not served): the options and the
// cancel button in a plain list dialog; a pick reports its position and text.
package com.calverex.smart.widget.common.action_sheet;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.util.List;

public class ThingCommonActionSheet implements IThingCommonActionSheet {
    private final AlertDialog dialog;

    private ThingCommonActionSheet(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence[] options = new CharSequence[0];
        private OnSelectListener selectListener;
        private String cancelText;
        private OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The options keep the case they are given in either way. */
        public Builder setOptionsAllCaps(boolean allCaps) {
            return this;
        }

        public Builder setOptions(List<String> options, OnSelectListener listener) {
            this.options = options.toArray(new CharSequence[0]);
            this.selectListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, OnCancelListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public IThingCommonActionSheet show() {
            final ThingCommonActionSheet[] sheet = new ThingCommonActionSheet[1];
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(options, (d, which) -> {
                        if (selectListener != null) {
                            selectListener.onSelect(sheet[0], which, options[which]);
                        }
                    });
            if (cancelText != null) {
                builder.setNegativeButton(cancelText, (d, w) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel(sheet[0]);
                    }
                });
            }
            sheet[0] = new ThingCommonActionSheet(builder.create());
            sheet[0].dialog.show();
            return sheet[0];
        }
    }
}
