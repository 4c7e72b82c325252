/*
 * A Dialog that wraps one mini-widget view. Construction builds the widget from the deploy, puts
 * its view into a rounded layout styled by gravity, and sets window size, position and animation.
 * It marks the deploy with its own hashCode and registers a manager callback that dismisses it
 * when a matching context is reported. Every dismiss listener is wrapped so dismissEvent is sent
 * with that hashCode, which the hosting activity uses to finish.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.GravityInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.widget.R;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.radiuslayout.RadiusLinearLayout;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLWidgetConvertUtils;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;

/**
 * 通过url或者参数生成的Dialog
 * 可配置的属性请参考Builder
 */
public class GodzillaWidgetDialog extends Dialog {

    /**
     * Built in initWidget during construction; the host activity uses it to forward activity and
     * permission results.
     */
    private GodzillaMiniWidget widget;

    /**
     * The builder supplies only the gravity here; cancelability is applied later by Builder.build.
     */
    GodzillaWidgetDialog(@NonNull Context context, @NonNull final Builder builder, @NonNull GodzillaMiniWidgetDeploy widgetDeploy) {
        super(context, R.style.MiniAppDialog);
        initWidget(widgetDeploy, builder.getGravity());
    }

    private void initWidget(GodzillaMiniWidgetDeploy widgetDeploy, @GravityInt int gravity) {
        //记录弹窗id，关闭时用于匹配当前弹窗
        widgetDeploy.getBundle().putInt("miniWidgetDialogId", hashCode());
        // The display mode is copied from the deploy onto the widget builder.
        GodzillaMiniWidget.Builder builder1 = new GodzillaMiniWidget.Builder(getContext());
        builder1.addDeploy(widgetDeploy);
        builder1.setDisplayMode(widgetDeploy.getDisplayMode());
        widget = builder1.build();

        final LinearLayout dialogLayout = new RadiusLinearLayout(getContext());
        RadiusLinearLayout.LayoutParams layoutParams = new RadiusLinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        Resources resources = getContext().getResources();
        int c2Dimen = resources.getDimensionPixelSize(R.dimen.wrapper_theme_dimen_c2);
        View widgetView = widget.getWidgetView();
        // Compares exact values. CENTER rounds all eight radius entries, TOP zeroes the first four
        // and BOTTOM the last four. Any other value, including combined flags, gets bottom
        // styling.
        switch (gravity) {
            case Gravity.CENTER:
                layoutParams.setRadius(new float[]{c2Dimen, c2Dimen, c2Dimen, c2Dimen, c2Dimen, c2Dimen, c2Dimen, c2Dimen});
                break;
            case Gravity.TOP:
                layoutParams.setRadius(new float[]{0, 0, 0, 0, c2Dimen, c2Dimen, c2Dimen, c2Dimen});
                dialogLayout.setBackgroundResource(R.drawable.miniapp_widget_pop_top_bg);
                break;
            case Gravity.BOTTOM:
            default:
                layoutParams.setRadius(new float[]{c2Dimen, c2Dimen, c2Dimen, c2Dimen, 0, 0, 0, 0});
                dialogLayout.setBackgroundResource(R.drawable.miniapp_dialog_background);
                break;
        }
        dialogLayout.addView(widgetView, layoutParams);
        applyWindowParams(gravity);
        setContentView(dialogLayout);
        // Registers onWidgetContextDismiss with the app manager so a reported context can close
        // this dialog.
        GZLMiniAppManager.getInstance().addResultCallback(this::onWidgetContextDismiss);
    }

    /**
     * Dismisses and returns true only when two things hold: the context wraps this dialog's own
     * Context object, and its extra bundle's "miniWidgetDialogId" equals this dialog's hashCode,
     * as stored in initWidget. A null context returns false.
     */
    private Boolean onWidgetContextDismiss(TUNIContext context) {
        if (context == null) return false;
        if (context.getContext() == getContext() && context.getExtraBundle().getInt("miniWidgetDialogId") == hashCode()) {
            dismiss();
            return true;
        }
        return false;
    }

    private void applyWindowParams(@GravityInt int gravity) {
        final Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams dialogWindowAttr = window.getAttributes();
        if (dialogWindowAttr == null) {
            dialogWindowAttr = new WindowManager.LayoutParams();
        }
        // In pad mode the width is the pad size's first entry, or MATCH_PARENT when no size is
        // given, and the height is left unchanged. Otherwise the window spans full width and wraps
        // its height.
        if (GZLPadUtil.isPadMode()) {
            int[] padSize = GZLPadUtil.getPadSize(getContext());
            /**
             * Pad模式下，弹窗向下偏移状态栏高度
             */
            dialogWindowAttr.width = padSize != null ? padSize[0] : ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindowAttr.y = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // A bit test, not equality. CENTER (0x11) & TOP (0x30) gives 0x10, and BOTTOM (0x50) & TOP
        // also gives 0x10, so neither takes the top animation.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            dialogWindowAttr.windowAnimations = R.style.MiniAppDialogTopInAnimation;
        } else if (Gravity.CENTER != gravity) {
            // Any gravity other than top or exact CENTER is forced to BOTTOM with the slide
            // animation, while CENTER keeps the window's default animation.
            gravity = Gravity.BOTTOM;
            dialogWindowAttr.windowAnimations = R.style.MiniAppDialogAnimation;
        }
        window.setGravity(gravity);
        window.setAttributes(dialogWindowAttr);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public GodzillaMiniWidget getWidget() {
        return widget;
    }

    /**
     * Always installs a wrapper, even for a null listener, so dismissEvent fires on every dismiss.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(new OnWidgetDialogDismissListener(listener));
    }

    /**
     * Static nested class, so it holds no implicit reference to an outer instance.
     */
    private static class OnWidgetDialogDismissListener implements DialogInterface.OnDismissListener {

        OnDismissListener listener;

        public OnWidgetDialogDismissListener(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Sent before the wrapped listener runs. The hashCode matches the id stored in the
            // deploy bundle and the one checked by the host activity.
            ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissEvent().send(dialog.hashCode());
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Defaults to bottom gravity and cancelable true.
     */
    public static class Builder {

        @GravityInt
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable = true;

        private Builder() {
        }

        public Builder setGravityFromPosition(String position) {
            this.gravity = GZLWidgetConvertUtils.toGravity(position);
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Auto-dismiss maps directly onto the dialog's cancelable flag.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.cancelable = autoDismiss;
            return this;
        }

        @Nullable
        public GodzillaWidgetDialog build(Context context, @Nullable GodzillaMiniWidgetDeploy widgetDeploy) {
            if (context == null || widgetDeploy == null) {
                return null;
            }
            GodzillaWidgetDialog dialog = new GodzillaWidgetDialog(context, this, widgetDeploy);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public static Builder newInstance() {
            return new Builder();
        }

        /**
         * An empty url yields the defaults. Otherwise "miniAutoDismiss" is false only for "false"
         * or "0", ignoring case, and is true when absent or for any other value.
         */
        public static Builder fromUrl(String miniUrl) {
            if (TextUtils.isEmpty(miniUrl)) {
                return new Builder();
            }
            Uri uri = Uri.parse(miniUrl);
            Builder builder = new Builder();
            builder.setGravityFromPosition(uri.getQueryParameter("miniPosition"));
            builder.setAutoDismiss(uri.getBooleanQueryParameter("miniAutoDismiss", true));
            return builder;
        }
    }

}
