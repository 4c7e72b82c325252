/*
 * Extends PopupWindow so that, once shown, a one-shot global layout listener on the content view
 * records its laid-out width and height, which OutsideTouchListener uses to tell touches outside
 * the content from touches inside. showAtLocation stores the anchor and offsets and attaches that
 * listener before the window is shown. When isAnchored is false, the listener also repositions the
 * popup against the anchor using the horizontal and vertical mode switches. dismiss animates the
 * host Activity window alpha back to opaque and detaches the listener if it has not fired yet.
 * Three small listener classes route back key, touch and animation events into the instance set on
 * their popupWindow field.
 */
package com.solvivik.smart.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SmartPopupWindow extends PopupWindow {

    public static class Builder {

    }

    private Context context;

    /**
     * Laid-out size of the content view, written by the layout listener. Until the first layout
     * pass they hold WRAP_CONTENT (-2). They are package-private so OutsideTouchListener can read
     * them.
     */
    int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT,
            contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * 设置PopupWindow的透明度
     */
    private float backgroundAlpha = 1f;

    /**
     * The anchor and the offsets are captured by showAtLocation and reused as anchor-relative
     * offsets when updatePosition runs.
     */
    private View anchorView;

    private int xOffset, yOffset;

    /**
     * Default modes: horizontal 1 puts the popup's right edge at the anchor's left edge. Vertical
     * 2 falls to the default branch, which leaves the popup below the anchor, shifted only by
     * yOffset.
     */
    private int horizontalMode = 1;
    private int verticalMode = 2;

    /**
     * 是否已经设置位置
     */
    private boolean isAnchored = true;

    /**
     * 注册监听者（用于监听弹窗显示之后窗口位置，大小信息）
     *
     * @param contentView 根布局
     */
    private void registerLayoutListener(View contentView) {
        // The content view must be non-null here, since the listener is attached to it directly.
        // The listener stays registered until removeLayoutListener detaches it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 计算锚点X位置
     */
    private int calculateHorizontalOffset(View anchorView, int horizontalMode,
                                          int popupWidth, int xOffset) {
        // Offsets are relative to the anchor's left edge, as PopupWindow.update with an anchor
        // measures them. Example with anchor width 200, popup width 100 and xOffset 0: mode 0
        // centres the popup at 50, mode 1 gives -100 (left of the anchor), mode 2 gives 200 (right
        // of it), mode 4 gives 100 (right edges aligned). Any other mode keeps xOffset.
        switch (horizontalMode) {
            case 0:
                return xOffset + (anchorView.getWidth() / 2 - popupWidth / 2);
            case 1:
                return xOffset - popupWidth;
            case 2:
                return xOffset + anchorView.getWidth();
            case 4:
                return xOffset - (popupWidth - anchorView.getWidth());
            default:
                return xOffset;
        }
    }

    /**
     * 计算锚点Y位置
     */
    private int calculateVerticalOffset(View anchorView, @VerticalPosition int verticalMode,
                                        int popupHeight, int yOffset) {
        // Offsets are relative to the anchor's bottom edge, so 0 leaves the popup directly below
        // it. Example with anchor height 40, popup height 100 and yOffset 0: mode 0 gives -70
        // (centred on the anchor), mode 1 gives -140 (above it), mode 3 gives -40 (tops aligned),
        // mode 4 gives -100 (bottoms aligned). Other modes keep yOffset.
        switch (verticalMode) {
            case 0:
                return yOffset - (anchorView.getHeight() / 2 + popupHeight / 2);
            case 1:
                return yOffset - (popupHeight + anchorView.getHeight());
            case 3:
                return yOffset - anchorView.getHeight();
            case 4:
                return yOffset - popupHeight;
            default:
                return yOffset;
        }
    }

    /**
     * 移除全局布局监听
     */
    private void removeLayoutListener() {
        if (getContentView() != null) {
            // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean); older releases only
            // offer the deprecated removeGlobalOnLayoutListener for the same job.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getContentView().getViewTreeObserver().
                        removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                getContentView().getViewTreeObserver().
                        removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }

        }
    }

    /**
     * Runs after the content view has been laid out, when getWidth and getHeight return real sizes
     * instead of zero. It removes itself on both paths, so it fires once per registration.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new
            ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 在onGlobalLayout()被回调时候获取contentView的宽高是稳定的
                    contentWidth = getContentView().getWidth();
                    contentHeight = getContentView().getHeight();

                    // 移除监听
                    if (isAnchored) {
                        // While anchored, only the size is recorded and the popup is not moved.
                        removeLayoutListener();
                        return;
                    }

                    // Repositions against the stored anchor using the freshly measured size, so
                    // the mode formulas see the real popup dimensions.
                    updatePosition(contentWidth, contentHeight, anchorView, verticalMode,
                            horizontalMode, xOffset, yOffset);

                    removeLayoutListener();
                }
            };

    /**
     * 作用：主要用于PopupWindow后面的背景
     */
    private void fadeInBackground() {
        // There is nothing to animate when the window is already opaque.
        if (backgroundAlpha >= 1f) {
            return;
        }
        // Animates the window alpha from backgroundAlpha up to 1 over 360 ms, feeding each frame
        // to setWindowAlpha.
        ValueAnimator anim = ValueAnimator.ofFloat(backgroundAlpha, 1f);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowAlpha(value);
            }
        });
        anim.setDuration(360);
        anim.start();
    }

    /**
     * 设置窗口的透明度
     */
    final void setWindowAlpha(float alpha) {
        // Only an Activity context owns a Window whose attributes can be changed; any other
        // context, or none, makes this a no-op.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            // The attributes must be written back through setAttributes for the new alpha to take
            // effect.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 设置PopupWindow的位置
     */
    private void updatePosition(int width, int height, @NonNull View anchorView, int verticalMode,
                                int horizontalMode, int xOffset, int yOffset) {
        // update with an anchor both moves and resizes the popup that is already shown; the width
        // and height come from the measured content size.
        update(anchorView, calculateHorizontalOffset(anchorView, horizontalMode,
                width, xOffset),
                calculateVerticalOffset(anchorView, verticalMode,
                        height, yOffset),
                width, height);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so that setWindowAlpha can reach the host Activity window.
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Restores the background after closing, then detaches the layout listener in case the
        // popup closed before a layout pass reached it.
        super.dismiss();
        fadeInBackground();
        removeLayoutListener();
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        // State is stored before the listener is registered and the window is shown, because the
        // listener reads anchorView and the offsets when layout completes.
        isAnchored = true;
        anchorView = anchor;
        this.xOffset = x;
        this.yOffset = y;
        registerLayoutListener(getContentView());
        super.showAtLocation(anchor, gravity, x, y);
    }

    /**
     * Dismisses the popup on back key events and consumes them. popupWindow must be assigned
     * before the listener is attached, because the default constructor leaves it null.
     */
    static class BackKeyListener implements View.OnKeyListener {

        SmartPopupWindow popupWindow;

        BackKeyListener() {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        }
    }

    /**
     * Reports a touch as consumed when it is an ACTION_DOWN outside the content bounds, or an
     * ACTION_OUTSIDE event. Coordinates are relative to the view: with contentWidth 300, a down at
     * x = 310 or x = -5 counts as outside, while x = 150 does not. Before the first layout the
     * sizes are -2, so every down counts as outside.
     */
    static class OutsideTouchListener implements View.OnTouchListener {

        SmartPopupWindow popupWindow;

        OutsideTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int offX = (int) event.getX();
            final int offY = (int) event.getY();
            return event.getAction() == MotionEvent.ACTION_DOWN && (offX < 0 || offX >= popupWindow.contentWidth || offY < 0 ||
                    offY >= popupWindow.contentHeight) ||
                    (event.getAction() == MotionEvent.ACTION_OUTSIDE);
        }
    }

    /**
     * Applies the same fade step as the anonymous listener in fadeInBackground, but as a reusable
     * class. popupWindow must be set before the animator runs.
     */
    static class WindowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        SmartPopupWindow popupWindow;

        WindowAlphaUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            popupWindow.setWindowAlpha(value);
        }
    }
}
