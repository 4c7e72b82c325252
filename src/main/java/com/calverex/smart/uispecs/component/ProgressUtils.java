package com.calverex.smart.uispecs.component;

import android.app.ProgressDialog;
import android.content.Context;

/** The UI kit's loading indicators: one full-page and one in-page progress dialog at a time. */
public class ProgressUtils {
    private static ProgressDialog sFullPage;
    private static ProgressDialog sInPage;

    private static ProgressDialog show(ProgressDialog old, Context context) {
        hide(old);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            return null;
        }
        return dialog;
    }

    private static void hide(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public static void showLoadingViewFullPage(Context context) {
        if (context != null) {
            sFullPage = show(sFullPage, context);
        }
    }

    /** The full-page loading view, as a dialog over the activity. */
    public static android.app.Dialog showLoadingViewFullPageWithDialog(android.app.Activity activity) {
        showLoadingViewFullPage(activity);
        return sFullPage;
    }

    public static void hideLoadingViewFullPage() {
        hide(sFullPage);
        sFullPage = null;
    }

    public static void showLoadViewInPage(Context context) {
        if (context != null) {
            sInPage = show(sInPage, context);
        }
    }

    public static void hideLoadingViewInPage() {
        hide(sInPage);
        sInPage = null;
    }

    /** A loading dialog of its own, which the caller dismisses. */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
