/*
 * Wraps an AlertDialog that holds a CircleProgressView and two optional text lines, and moves it
 * between spinning and determinate progress. It starts spinning at 0; showProgress stops the spin
 * and animates to a value, and showProgressSpin returns to spinning. mSpin mirrors the spin state
 * so that spin and stopSpinning run only on a change. A state listener reports completion when an
 * animation settles at 100 or more, and onDestroy resets everything and hides the dialog.
 */
package com.calverex.smart.uispecs.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.circleprogress.AnimationState;
import com.calverex.smart.uispecs.component.circleprogress.AnimationStateChangedListener;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;
import com.calverex.smart.uispecs.component.util.TypefaceUtil;
import com.calverex.smart.uispecs.component.util.Utils;

/**
 * ProgressView
 */

public class ProgressView {

    /**
     * AlertDialog
     */
    protected AlertDialog mAlertDialog;

    /**
     * @see CircleProgressView
     */
    protected CircleProgressView mCircleProgressView;

    /**
     * Context
     */
    protected final Context mContext;

    /**
     * 是否正在转动
     */
    protected boolean mSpin;

    /**
     * progressText
     */
    protected TextView mProgressTip;

    /**
     * progressDesc
     */
    protected TextView mProgressDesc;

    /**
     * 是否能取消dialog
     */
    private boolean mCanBackDismissed = true;

    /**
     * AnimationState
     */
    private AnimationState mPreAnimState = AnimationState.IDLE;

    /**
     * AnimationFinish Listener
     */
    private OnAnimationFinishListener mAnmationFinishlistener;

    /**
     * Despite its name, showDialog uses this as the dialog window's width; it defaults to 195dp.
     */
    private int mHeight = 0;

    public ProgressView(Context context) {
        mContext = context;
        mHeight = Utils.convertDpToPixel(context, 195);
        initDialog();
    }

    private void initDialog() {
        @SuppressLint("InflateParams") final View contentView = LayoutInflater.from(mContext).inflate(R.layout.uispces_dialog_progress, null);
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(contentView)
                .create();
        // A transparent window background leaves only the inflated layout visible.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDesc = (TextView) contentView.findViewById(R.id.tv_upgrade_device_cut_off);
        mProgressTip = (TextView) contentView.findViewById(R.id.tv_upgrade_progress_tip);
        // Both text lines stay hidden until showDesc or showTip is called.
        mProgressDesc.setVisibility(View.GONE);
        mProgressTip.setVisibility(View.GONE);
        mCircleProgressView = (CircleProgressView) contentView.findViewById(R.id.circleView);
        mCircleProgressView.setTextTypeface(TypefaceUtil.getNumberFont(mContext));
        mCircleProgressView.setValue(0);
        mCircleProgressView.spin();
        mCircleProgressView.setBarWidth(7);
        mCircleProgressView.setOnAnimationStateChangedListener(new AnimationStateChangedListener() {
            @Override
            public void onAnimationStateChanged(AnimationState animationState) {
                // Fires only on an ANIMATING to IDLE change with the value at 100 or more. For
                // example, setValueAnimated(100) triggers it when it settles, but settling at 60,
                // or going from IDLE to IDLE, does not.
                if (mPreAnimState == AnimationState.ANIMATING && animationState == AnimationState.IDLE) {
                    if (mAnmationFinishlistener != null && mCircleProgressView != null && mCircleProgressView.getCurrentValue() >= (float) 100) {
                        mAnmationFinishlistener.OnAnimationFinish();
                    }
                }
                // Saves the state so the next callback can detect the transition.
                mPreAnimState = animationState;
            }
        });
        mSpin = true;

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // When back dismissal is disabled, the key is consumed. Otherwise the dialog is
                // cancelled, which also fires any cancel listener, and false is returned.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mCanBackDismissed) {
                        return true;
                    }
                    mAlertDialog.cancel();
                }
                return false;
            }
        });
    }

    public void hideDialog() {
        if (isShow()) {
            // Nothing happens unless the context is an Activity that is not finishing; with any
            // other context the dialog is never shown or hidden here.
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                mAlertDialog.dismiss();
            }
        }
    }

    public boolean isShow() {
        return mAlertDialog.isShowing();
    }

    public void onDestroy() {
        if (mSpin) {
            mCircleProgressView.stopSpinning();
            mSpin = false;
        }
        // Resets the value and the tracked animation state so a reused instance starts from 0 and
        // IDLE.
        mCircleProgressView.setValue(0);
        mCircleProgressView.clearAnimation();
        mPreAnimState = AnimationState.IDLE;
        hideDialog();
    }

    public void setBarColor(int color) {
        mCircleProgressView.setBarColor(color);
        mCircleProgressView.setSpinBarColor(color);
    }

    public void setBgBarColor(int color) {
        mCircleProgressView.setRimColor(color);
    }

    public void setDescTextColor(@ColorInt int color) {
        mProgressDesc.setTextColor(color);
    }

    public void setDescTextSize(int size) {
        mProgressDesc.setTextSize(size);
    }

    /**
     * Only the back key is affected; touches outside are already ignored by initDialog.
     */
    public void setDialogCannotCancel() {
        mCanBackDismissed = false;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        this.mAnmationFinishlistener = listener;
    }

    public void setOnViewCancelListener(Dialog.OnCancelListener listener) {
        if (mAlertDialog != null) mAlertDialog.setOnCancelListener(listener);
    }

    public void setOnViewDismissListener(Dialog.OnDismissListener listener) {
        if (mAlertDialog != null) mAlertDialog.setOnDismissListener(listener);
    }

    public void setTextColor(int color) {
        mCircleProgressView.setTextColor(color);
    }


    public void setTipTextColor(@ColorInt int color) {
        mProgressTip.setTextColor(color);
    }

    public void setTipTextSize(int size) {
        mProgressTip.setTextSize(size);
    }

    public void showDesc(String msg) {
        mProgressDesc.setVisibility(View.VISIBLE);
        // setText is skipped when the text already equals msg.
        if (!mProgressDesc.getText().equals(msg)) {
            mProgressDesc.setText(msg);
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        if (!isShow()) {
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                mAlertDialog.show();

                // The window width is applied after show, using mHeight.
                WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
                params.width = mHeight;
                mAlertDialog.getWindow().setAttributes(params);
            }
        }
    }

    public void showProgress(int progress) {
        // Spinning is stopped first so the determinate value is drawn; later calls skip this
        // because mSpin is then false.
        if (mSpin) {
            mCircleProgressView.stopSpinning();
            mSpin = false;
        }
        mCircleProgressView.setValueAnimated(progress);
    }

    public void showProgress(int progress, long time) {
        if (mSpin) {
            mCircleProgressView.stopSpinning();
            mSpin = false;
        }
        mCircleProgressView.setValueAnimated(progress, time);
    }

    /**
     * 显示转动
     */
    public void showProgressSpin() {
        // The value returns to 0 even when the view is already spinning.
        mCircleProgressView.setValue(0);
        if (mSpin) {
            return;
        }
        mCircleProgressView.spin();
        mSpin = true;
    }

    public void showTip(String msg) {
        mProgressTip.setVisibility(View.VISIBLE);
        if (!mProgressTip.getText().equals(msg)) {
            mProgressTip.setText(msg);
        }
    }

    /**
     * 动画结束回调
     */
    public interface OnAnimationFinishListener {
        /**
         * Called from the animation state listener once a determinate animation settles at 100 or
         * more.
         */
        void OnAnimationFinish();
    }
}
