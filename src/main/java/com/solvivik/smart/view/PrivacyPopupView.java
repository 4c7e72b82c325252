/*
 * A centred XPopup dialog showing agreement text with clickable parts, plus cancel and confirm
 * buttons. The constructor stores the context and listener, then calls addInnerContent to attach
 * the layout named by getImplLayoutId. initPopupContent later looks up the views and wires the
 * clicks. Each button reports to the DialogOnListener and then dismisses the popup.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.tuya.R;

import io.reactivex.annotations.NonNull;

/**
 * 用户协议与隐私政策弹窗
 */
public class PrivacyPopupView extends CenterPopupView {

    private Context context;
    private DialogOnListener listener;
    private TextView tvSpan;
    private TextView tvCancel;
    private TextView tvConfirm;

    public PrivacyPopupView(@NonNull Context context, DialogOnListener listener) {
        super(context);
        // Kept for the string and colour lookups in initPopupContent.
        this.context = context;
        this.listener = listener;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_privacy;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvSpan = findViewById(R.id.tvSpan);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // 设置超链接
        tvSpan.setMovementMethod(LinkMovementMethod.getInstance());
        // PartClickUtil builds the text from the content string, the two title strings and the
        // title colour; the result is set on tvSpan.
        tvSpan.setText(PartClickUtil.buildAgreementText(
                context,
                context.getResources().getString(R.string.agreement_privacy_content),
                context.getResources().getString(R.string.user_agreement),
                context.getResources().getString(R.string.privacy_policy_title),
                context.getResources().getColor(R.color.titleColor)
        ));
        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        // The listener is called without a null check, before dismiss runs.
        listener.onCancel();
        dismiss();
    }

    /**
     * Confirm follows the same order as cancel: notify the listener first, then dismiss.
     */
    private void onConfirmClick(View view) {
        listener.onConfirm();
        dismiss();
    }
}
