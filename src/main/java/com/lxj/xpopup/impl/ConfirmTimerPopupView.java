/*
 * Shows a centered confirm dialog with a title, content, a cancel button and a confirm button,
 * where the cancel button counts down the seconds left. The setters store texts and listeners
 * before the popup is created; onCreate finds the views, applies the texts, applies the theme and
 * starts a 10 second CountDownTimer. Each tick rewrites the cancel label with the remaining
 * seconds, and the tick with one second or less left restores the plain label and calls the cancel
 * listener. Either button stops the timer, calls its listener and dismisses, and detaching from
 * the window also stops the timer.
 */
package com.lxj.xpopup.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Description: 带时间倒计时的弹窗
 */
@SuppressLint({"ViewConstructor", "SetTextI18n"})
public class ConfirmTimerPopupView extends CenterPopupView implements View.OnClickListener {
    TextView titleView, contentView, cancelView, confirmView;
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    // A null or empty title or content hides that view; a null or empty cancel or confirm text
    // keeps the layout's own label.
    CharSequence titleText, contentText, cancelText, confirmText;
    // Read only in onCreate, so it has to be set before the popup is created.
    public boolean hideCancel = false;
    View divider1, divider2;
    // Holds the timer from the latest startCountDown; onClick and onDetachedFromWindow cancel this
    // one.
    CountDownTimer countDownTimer;

    // Every text uses R.color.titleColor in both overrides; the light theme differs from the dark only in the
    // divider color.
    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        titleView.setTextColor(getResources().getColor(R.color.titleColor));
        contentView.setTextColor(getResources().getColor(R.color.titleColor));
        cancelView.setTextColor(getResources().getColor(R.color.titleColor));
        confirmView.setTextColor(getResources().getColor(R.color.titleColor));
        divider1.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
        divider2.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        titleView.setTextColor(getResources().getColor(R.color.titleColor));
        contentView.setTextColor(getResources().getColor(R.color.titleColor));
        cancelView.setTextColor(getResources().getColor(R.color.titleColor));
        confirmView.setTextColor(getResources().getColor(R.color.titleColor));
        divider1.setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
        divider2.setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
    }

    public ConfirmTimerPopupView(@NonNull Context context, int confirmLayoutId) {
        super(context);
        // A bindLayoutId of 0 selects the bundled confirm layout in getImplLayoutId; any other value is
        // used as the layout id.
        bindLayoutId = confirmLayoutId;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout._xpopup_center_impl_confirm : bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        // Lets clickable link spans in the content text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        EditText et_input = findViewById(R.id.et_input);
        divider1 = findViewById(R.id.xpopup_divider1);
        divider2 = findViewById(R.id.xpopup_divider2);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        } else contentView.setVisibility(GONE);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (hideCancel) {
            cancelView.setVisibility(GONE);
            if (divider2 != null)
                divider2.setVisibility(GONE);
        }
        // The theme overrides use all four text views and both dividers without null checks, so
        // the theme is applied only after they are found.
        applyTheme();
        // Every run of onCreate starts a fresh 10 second countdown.
        startCountDown(10);
    }

    public void startCountDown(final int time) {
        // counts down on the cancel button and cancels automatically at the last second
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This branch ends the visible countdown and calls the cancel listener without
                // dismissing, so the popup can still be showing when the listener runs.
                if (millisUntilFinished <= 1000) {
                    cancelView.setText(cancelText);
                    if (cancelListener != null)
                        cancelListener.onCancel();
                    return;
                }
                // Integer division turns the remaining milliseconds into whole seconds: 9400 ms
                // shows "(9s)".
                cancelView.setText(cancelText + "(" + (int) (millisUntilFinished / 1000)
                        + "s)");
            }

            @Override
            public void onFinish() {
                cancelView.setText(cancelText);
            }
        }.start();
    }

    public ConfirmTimerPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmTimerPopupView setListeners(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmTimerPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    // Only title and content are stored; they take effect when onCreate runs.
    public ConfirmTimerPopupView setTitleAndContent(CharSequence title,
                                                    CharSequence content,
                                                    CharSequence hint) {
        titleText = title;
        contentText = content;
        return this;
    }

    // Each getter looks the view up again instead of returning the field cached in onCreate.
    public TextView getCancelTextView() {
        return (TextView) findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return (TextView) findViewById(R.id.tv_confirm);
    }

    public TextView getContentTextView() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTitleTextView() {
        return (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        // The timer is cancelled before the listener runs so no later tick can call the cancel
        // listener again after the user has chosen.
        if (v == cancelView) {
            if (countDownTimer != null) countDownTimer.cancel();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == confirmView) {
            if (countDownTimer != null) countDownTimer.cancel();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks from writing to cancelView after the popup has left the window.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
