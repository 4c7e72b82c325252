// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): the
// base popup. It is shown in a plain Dialog; its content is made once, on the first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout id of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The view the content is inflated into. */
    public View getPopupImplView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    /** Lays out the popup container (called once, before onCreate). */
    protected void initPopupContent() {
    }

    /** Finds and fills the content's views (called once, on the first show). */
    protected void onCreate() {
    }

    /** Applies the light or dark colours, after the content is made. */
    protected void applyTheme() {
        if (popupInfo.isDarkTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    protected void applyLightTheme() {
    }

    protected void applyDarkTheme() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Gravity of the popup in the window. */
    protected int getPopupGravity() {
        return android.view.Gravity.CENTER;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getPopupGravity());
            }
            dialog.setOnDismissListener(d -> onDialogDismissed());
        }
        dialog.setCancelable(Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed));
        dialog.setCanceledOnTouchOutside(Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside));
        showing = true;
        dialog.show();
        onShow();
        return this;
    }

    private void onDialogDismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            onDestroy();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        onDialogDismissed();
    }

    /** Inflates a layout into the given container. */
    protected View inflateInto(ViewGroup container, int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, container, true);
    }
}
