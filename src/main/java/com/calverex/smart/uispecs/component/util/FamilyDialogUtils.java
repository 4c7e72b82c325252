package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;

import java.util.Map;

/** The UI kit's confirm dialogs. */
public class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface SingleChooseListener {
        void onChoose(int choosePos);

        void onCancelClick();
    }

    /** A choice dialog's listener: each pick, then confirm or cancel with the position picked. */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener, IDialogListener {
        void onChoose(Object o);
    }

    /** Told, when a tabbed dialog closes, the value of each page by its position. */
    public interface ConfirmReturnListener extends IDialogListener {
        void onCancel(Map<Integer, Object> values);
    }

    /** Told the text entered in an input dialog (its result is the caller's own). */
    public interface SaveListener {
        boolean onConfirm(String content);

        void onCancel();
    }

    /** Told when a bottom dialog's confirm is tapped. */
    public interface BottomConfirmListener {
        void onConfirm();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         String confirmText, String cancelText,
                                                         BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         String confirmText, String cancelText, boolean cancelable,
                                                         BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(dialog)) {
                dialog.dismiss();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel(dialog)) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static AlertDialog showConfirmAndCancelDialogWithCancleAble(Context context, String title, String message,
                                                                       String confirmText, String cancelText,
                                                                       boolean cancelable, boolean canceledOnTouchOutside,
                                                                       BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, listener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         String confirmText, String cancelText,
                                                         ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }

    /**
     * A list of choices under a title; the message stands in for an empty title. Cancelable decides
     * whether back or a tap outside closes it (that reports onCancelClick).
     */
    public static AlertDialog showChooseDialog(Context context, String title, String message, String[] items,
                                               boolean cancelable, SingleChooseListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title == null || title.isEmpty() ? message : title)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onChoose(which);
                    }
                })
                .setCancelable(cancelable)
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                                ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                })
                .show();
    }

    /**
     * One choice of the items, checked at the given position (-1 none); confirm and cancel report
     * the position checked, and the dialog closes when the listener returns true.
     */
    public static AlertDialog showSingleChooseDialog(Context context, String title, String message, String[] items,
                                                     int checked, String confirmText, String cancelText,
                                                     boolean cancelable, boolean cancelOnTouchOutside,
                                                     SingleChooseConfirmAndCancelListener listener) {
        final int[] chosen = {checked};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title == null || title.isEmpty() ? message : title)
                .setSingleChoiceItems(items, checked, (d, which) -> {
                    chosen[0] = which;
                    if (listener != null) {
                        listener.onChoose(which);
                    }
                })
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .show();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || chosen[0] < 0 || listener.onConfirm(chosen[0])) {
                dialog.dismiss();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel(chosen[0])) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A dialog around the caller's view with coloured confirm and cancel buttons; the listener's answer
     * decides whether a button closes it.
     */
    public static AlertDialog showCustomDialog(Context context, String title, String message, boolean htmlMessage,
                                               String confirmText, String cancelText, int confirmColor, int cancelColor,
                                               boolean cancelable, boolean canceledOnTouchOutside, boolean showConfirm,
                                               boolean showCancel, android.view.View view,
                                               BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(htmlMessage ? android.text.Html.fromHtml(message) : message)
                .setView(view)
                .setCancelable(cancelable);
        if (showConfirm) {
            builder.setPositiveButton(confirmText, null);
        }
        if (showCancel) {
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (showConfirm) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(confirmColor);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(null)) {
                    dialog.dismiss();
                }
            });
        }
        if (showCancel) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener == null || listener.onCancel(null)) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /** A bottom dialog around the caller's view, with a confirm button. */
    public static AlertDialog showBottomCustomDialog(Context context, String title, String message, android.view.View view,
                                                     BottomConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }

    /** An input dialog whose confirm does nothing while the text is empty. */
    public static AlertDialog showInputNotEmptyDialog(Context context, String title, String message, String hint, String content,
                                                      String confirmText, String cancelText, SaveListener listener) {
        android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(hint);
        input.setText(content);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, (d, w) -> listener.onCancel())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                listener.onConfirm(text);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
