package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

/** The camera panels' confirm dialogs; the two flags say whether the dialog can be cancelled and whether it is a notice. */
public class CameraDialogUtil {
    private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();

    public static CameraDialogUtil getInstance() {
        return INSTANCE;
    }

    public IDialog getConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                             boolean cancelable, boolean notice, DialogBuilder.DialogClick click) {
        return new DialogBuilder(context).setTitle(title).setMessage(message).setConfirmText(confirm).setCancelText(cancel)
                .setCancelable(cancelable).setDialogClick(click);
    }

    public IDialog getConfirmDialog(Context context, String title, String message, String confirm,
                                    boolean cancelable, boolean notice, DialogBuilder.DialogClick click) {
        return new DialogBuilder(context).setTitle(title).setMessage(message).setConfirmText(confirm)
                .setCancelable(cancelable).setDialogClick(click);
    }

    private android.app.ProgressDialog loadingDialog;

    /** One loading dialog at a time. */
    public void showLoadingDialog(Context context, String message, boolean cancelable) {
        hideLoadingDialog();
        loadingDialog = new android.app.ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public IDialog getSingleChooseDialog(Context context, String title, String message, String[] items, boolean cancelable,
                                         boolean notice, DialogBuilder.DialogItemClick<String> click) {
        return new DialogBuilder<String>(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setItems(items, click);
    }

    public IDialog getInputDialog(Context context, String title, String hint, String text, String confirm, String cancel,
                                  boolean cancelable, boolean notice, DialogBuilder.InputDialogClick click) {
        return new DialogBuilder<String>(context).setTitle(title).setConfirmText(confirm).setCancelText(cancel)
                .setCancelable(cancelable).setInput(hint, text, click);
    }
}
