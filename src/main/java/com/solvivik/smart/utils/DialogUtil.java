/*
 * Shows XPopup dialogs through static helpers: text input, bottom and centre lists, a custom
 * checked list, confirm dialogs, a countdown confirm and a rating dialog. Every helper builds a
 * fresh XPopup.Builder, sets the light theme and destroy-on-dismiss, chains one dialog type and
 * then shows it, so no state is shared between calls. Results come back only through the listeners
 * the caller passes in. Only showCameraContinueTimerDialog hands its popup view back. Custom
 * layouts go to the builder as layout ids, such as R.layout.dialog_msg, dialog_recipe_msg and
 * dialog_score.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopSelected;
import com.lxj.xpopup.impl.ConfirmTimerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmScoreListener;
import com.lxj.xpopup.interfaces.OnRatingBarChangeListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.tuya.R;

/**
 * Description 弹窗工具类*/


public class DialogUtil {

    /**
     * The parameters run title, tip, hint, but asInputConfirm receives hint before tip. Keep that swap
     * when changing either side.
     */
    public static void showInputDialog(Activity activity, String title, String tip, String hint, OnInputConfirmListener listener) {
        new XPopup.Builder(activity).
                isDarkTheme(false).
                dismissOnTouchOutside(false).
                isDestroyOnDismiss(true).
                autoDismiss(true).asInputConfirm(title, null, hint, tip, listener, null, R.layout.dialog_msg).show();
    }

    // 底部选择器
    public static void showBottomSelectDialog(Activity activity, String title, String[] contentStr, OnSelectListener listener) {
        // Outside touch keeps the builder default here. Because autoDismiss is true, picking an
        // entry from contentStr closes the list, and listener reports the pick.
        new XPopup.Builder(activity).isDarkTheme(false).isDestroyOnDismiss(true).
                autoDismiss(true).
                asBottomList(title, contentStr, listener).show();
    }

    // 居中选择器
    public static void showCenterSelectDialog(Activity activity, String title, String[] contentStr, OnSelectListener listener) {
        // Uses the same chain as the bottom list, but asCenterList places the list in the middle
        // of the screen.
        new XPopup.Builder(activity).isDarkTheme(false).isDestroyOnDismiss(true).
                autoDismiss(true).
                asCenterList(title, contentStr, listener).show();
    }

    // 自定义布局选择器
    public static void showCheckedSelectDialog(Activity activity, String[] mTextItem, int[] mResIds, int layoutId, int checkedItem, OnSelectListener listener) {
        // The builder is kept in a variable because the popup view is built separately and
        // attached with asCustom below.
        XPopup.Builder payPopup = new XPopup.Builder(activity).isDarkTheme(false);
        payPopup.isDestroyOnDismiss(true).
                autoDismiss(true);
        // The two zeros are passed as they stand. layoutId and checkedItem go straight to
        // BottomListPopSelected, which receives mTextItem and mResIds on the next line.
        BottomListPopSelected payBottomPopView = new BottomListPopSelected(activity, 0, 0, layoutId, checkedItem);
        payBottomPopView.setData(mTextItem, mResIds);
        payBottomPopView.setOnSelectListener(listener);
        // Unlike the other helpers, show is called on the view itself after it is handed to the
        // builder, not on the chain's result.
        payPopup.asCustom(payBottomPopView);
        // asCustom hands the view the builder's options, so it has to run before this show call.
        payBottomPopView.show();
    }

    // 自定义布局中间输入器
    public static void showRecipeInputDialog(Activity activity, String title, String hint, OnInputConfirmListener listener) {
        // Uses the same chain as showInputDialog, but the third string slot is null and hint fills
        // the fourth slot, with R.layout.dialog_recipe_msg as the layout.
        new XPopup.Builder(activity).
                isDarkTheme(false).
                dismissOnTouchOutside(false).
                isDestroyOnDismiss(true).
                autoDismiss(true).asInputConfirm(title, null, null, hint, listener, null, R.layout.dialog_recipe_msg).show();
    }

    /**
     * Takes the same arguments as showInputDialog plus a cancel listener. This chain has no
     * dismissOnTouchOutside(false) call.
     */
    public static void showMessageDialog(Activity activity, String title, String tip, String hint, OnInputConfirmListener listener, OnCancelListener onCancelListener) {
        new XPopup.Builder(activity).
                isDarkTheme(false).
                isDestroyOnDismiss(true).
                autoDismiss(true).asInputConfirm(title, null, hint, tip, listener, onCancelListener, R.layout.dialog_msg).show();
    }

    public static void showSimpleMessageDialog(Activity activity, String title, String subTitle, String tip, String hint, OnInputConfirmListener listener) {
        // Forwards title, tip, hint and listener to showMessageDialog with no cancel listener.
        showMessageDialog(activity, title, tip, hint, listener, null);
    }

    /**
     * listener may be null, and each callback checks for it. In asConfirm the cancel text comes
     * before the confirm text.
     */
    public static void showLargeConfirmDialog(AppCompatActivity activity, String title, String tip, DialogOnListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        // Both settings go onto the same builder before the chain below continues from it, giving
        // rounded corners of 20 and no dismissal on an outside touch.
        builder.borderRadius(20f).dismissOnTouchOutside(Boolean.FALSE);
        builder.isDarkTheme(false).
                isDestroyOnDismiss(true).asConfirm(title, tip, activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                () -> {
                            // The confirm and cancel lambdas each call the matching
                            // DialogOnListener method.
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        },
                () -> {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        },
                false).show();
    }


    /**
     * Returns the view after show so the caller keeps a reference to it. It takes a Context,
     * not an Activity.
     */
    public static ConfirmTimerPopupView showCameraContinueTimerDialog(Context context, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        XPopup.Builder builder = new XPopup.Builder(context);
        // Uses the same corner radius and outside-touch rule as showLargeConfirmDialog. Every text
        // comes from string resources of the given context.
        builder.borderRadius(20f).dismissOnTouchOutside(Boolean.FALSE);
        builder.isDarkTheme(false).
                isDestroyOnDismiss(true);
        ConfirmTimerPopupView confirmTimerPopupView = builder.asConfirmTimer(
                context.getString(R.string.tip),
                context.getString(R.string.continue_using_the_camera),
                context.getString(R.string.cancel),
                context.getString(R.string.confirm),
                onConfirmListener,
                onCancelListener,
                false
        );

        confirmTimerPopupView.show();
        return confirmTimerPopupView;
    }


    /**
     * Works like showLargeConfirmDialog, but the button texts come from the caller, and corner
     * radius and outside touch keep the builder defaults.
     */
    public static void showSafeConfirmDialog(AppCompatActivity activity, String title, String tip, String cancelText, String confirmText, DialogOnListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.isDarkTheme(false).
                isDestroyOnDismiss(true).asConfirm(title, tip, cancelText, confirmText,
                () -> {
                            if (listener != null) {
                                // An exception thrown by onConfirm is caught and printed, so it
                                // does not escape this callback. The onCancel call below has no
                                // such guard.
                                try {
                                    listener.onConfirm();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                () -> {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        },
                false).show();
    }

    //给设备评分
    public static void showScoreDialog(Activity activity, String title, OnRatingBarChangeListener listenerOne, OnInputConfirmScoreListener listenerTwo, OnCancelListener onCancelListener) {
        // This is the only helper here that passes false to autoDismiss. The others pass true.
        new XPopup.Builder(activity).
                isDarkTheme(false).
                dismissOnTouchOutside(false).
                isDestroyOnDismiss(true).
                autoDismiss(false).asScore(title, listenerOne, listenerTwo, onCancelListener, R.layout.dialog_score).show();

    }

}
