/*
 * Adapts a PopupWindow, shown below an anchor view, to IPopView. The dismiss listener is passed to
 * the window and reads the crowd-out flag that dismiss stores first. PopupWindow offers no show
 * listener, so the show listener is kept in a field and called by show itself right after the
 * window is displayed.
 */
package com.calverex.smart.homepage.popview.api.view;

import android.view.View;
import android.widget.PopupWindow;

import com.calverex.smart.homepage.popview.api.IPopView;
import com.calverex.smart.homepage.popview.api.OnPopViewDismissListener;
import com.calverex.smart.homepage.popview.api.OnPopViewShowListener;

/**
 * PopUp 弹窗
 */
public class PopUpView implements IPopView {

    private boolean isCrowdOut;
    private PopupWindow mPopupWindow;
    private View anchor;
    private OnPopViewShowListener mOnPopViewShowListener;

    public PopUpView(PopupWindow popupWindow, View anchor) {
        this.mPopupWindow = popupWindow;
        this.anchor = anchor;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Set before the window is dismissed so that the OnDismissListener reports the value
        // passed to this call.
        this.isCrowdOut = isCrowdOut;
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }


    @Override
    public boolean isCanShow() {
        // Always true; unlike the dialog version, no activity state is checked.
        return true;
    }

    @Override
    public void setOnDismissListener(final OnPopViewDismissListener listener) {
        if (null != mPopupWindow) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listener.onDismiss(isCrowdOut);
                }
            });
        }
    }

    @Override
    public void setOnShowListener(final OnPopViewShowListener listener) {
        if (null != mPopupWindow) {
            // Kept only when a window exists; passing null clears a listener stored earlier.
            mOnPopViewShowListener = listener;
        }
    }

    @Override
    public void show() {
        // Without both a window and an anchor nothing is displayed and the show listener is not
        // called.
        if (null != mPopupWindow && anchor != null) {
            mPopupWindow.showAsDropDown(anchor);
            if (mOnPopViewShowListener != null) {
                mOnPopViewShowListener.onShow();
            }
        }
    }
}
