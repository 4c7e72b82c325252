// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): a
// confirm dialog with title, content, cancel and confirm. With a bound layout its views are found
// by the ids tv_title, tv_content, tv_cancel and tv_confirm; without one they are made in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    protected int bindLayoutId;
    protected CharSequence title, content, cancelText, confirmText;
    public boolean isHideCancel;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;
    protected LinearLayout body;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    protected <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void initPopupContent() {
        if (bindLayoutId != 0) {
            addInnerContent();
            return;
        }
        body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(0xFFFFFFFF);
        body.setPadding(40, 40, 40, 40);
        centerPopupContainer.addView(body);
        tv_title = new TextView(getContext());
        tv_content = new TextView(getContext());
        addBodyViews(body);
        LinearLayout buttons = new LinearLayout(getContext());
        tv_cancel = new TextView(getContext());
        tv_confirm = new TextView(getContext());
        tv_cancel.setPadding(30, 30, 30, 30);
        tv_confirm.setPadding(30, 30, 30, 30);
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        body.addView(buttons);
    }

    protected void addBodyViews(LinearLayout body) {
        body.addView(tv_title);
        body.addView(tv_content);
    }

    @Override
    protected void onCreate() {
        if (bindLayoutId != 0) {
            tv_title = findByName("tv_title");
            tv_content = findByName("tv_content");
            tv_cancel = findByName("tv_cancel");
            tv_confirm = findByName("tv_confirm");
        }
        setTextOrHide(tv_title, title);
        setTextOrHide(tv_content, content);
        if (tv_cancel != null) {
            tv_cancel.setText(cancelText != null ? cancelText : getContext().getString(android.R.string.cancel));
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            tv_cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (tv_confirm != null) {
            tv_confirm.setText(confirmText != null ? confirmText : getContext().getString(android.R.string.ok));
            tv_confirm.setOnClickListener(v -> onConfirmClick());
        }
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
            dismiss();
        }
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (text == null || text.length() == 0) {
            view.setVisibility(GONE);
        } else {
            view.setText(text);
        }
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public TextView getConfirmTextView() {
        return tv_confirm;
    }

    public TextView getCancelTextView() {
        return tv_cancel;
    }
}
