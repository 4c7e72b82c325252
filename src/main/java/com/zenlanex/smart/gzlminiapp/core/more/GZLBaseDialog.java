/*
 * Base dialog for the mini app's menus and popups, built on the hosting Activity. Both
 * setContentView overrides re-size the dialog window after the content is set. In pad mode the
 * window takes the pad width and sits at the bottom, lifted by the status bar height. Otherwise it
 * spans the full width and wraps its content's height. Subclasses can later change the gravity
 * through setWindowGravity.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;

public class GZLBaseDialog extends Dialog {
    protected MiniApp miniApp;

    public GZLBaseDialog(@NonNull Context context, MiniApp miniApp) {
        this(context, miniApp, R.style.MiniAppDialog);
    }

    public GZLBaseDialog(@NonNull Context context, MiniApp miniApp, @StyleRes int themeResId) {
        super(context, themeResId);
        // The cast means the context passed in must be an Activity. Any other context throws
        // ClassCastException here.
        setOwnerActivity((Activity) context);
        this.miniApp = miniApp;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Window sizing is applied after the content is set, so each new content view gets the
        // same width and gravity rules.
        updateWindowAttributes();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        updateWindowAttributes();
    }

    /**
     * In pad mode, height is left as it is, and y is the status bar height measured from the
     * bottom edge. Width falls back to MATCH_PARENT when getPadSize returns null.
     */
    private void updateWindowAttributes() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes == null) {
            attributes = new WindowManager.LayoutParams();
        }
        if (GZLPadUtil.isPadMode()) {
            int[] padSize = GZLPadUtil.getPadSize(getContext());
            attributes.width = padSize != null ? padSize[0] : ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.y = StatusBarUtil.getStatusBarHeight(getContext());
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * Unlike updateWindowAttributes, this does not check the window for null. It must only be
     * called while the dialog has a window.
     */
    protected void setWindowGravity(int gravity) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = gravity;
        getWindow().setAttributes(attributes);
    }
}
