/*
 * Base class for full-width dialogs that slide in at the bottom of a transparent window. The
 * constructor applies the popup style and calls init. init requests no title, lets the subclass
 * set its content in onCreate, then sizes the window to match parent with bottom gravity and the
 * in/out animation. On tablets, setContentView wraps the layout in a PadFrameLayoutWrapper, and
 * constrainHeightOnPad controls whether that wrapper limits the height.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper;
import com.calverex.stencil.utils.PadUtil;

public abstract class BaseBottomDialog extends Dialog {

    /**
     * onCreate runs inside this constructor, before subclass field initializers and subclass
     * constructor bodies run.
     */
    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.Uispecs_PopupWindow_Dialog);
        init();
    }

    protected void init() {
        Window window = getWindow();
        // Must come before onCreate, because requesting a window feature after content is set
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        View dialogView = window.getDecorView();
        dialogView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;

        attributes.windowAnimations = R.style.BottomInAndOutStyle;

        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Called while onCreate sets content inside the base constructor, so overrides must return a
     * value that does not depend on subclass fields.
     */
    protected boolean constrainHeightOnPad() {
        return true;
    }

    @Override
    public void setContentView(int layoutResId) {
        if (PadUtil.isPad()) {
            // Inflated with no parent, so the root's own layout params are dropped and the wrapper
            // decides the size.
            View child = getLayoutInflater().inflate(layoutResId, null);
            PadFrameLayoutWrapper wrapper = new SimpleWrapper(constrainHeightOnPad());
            View surrounded = wrapper.modify(getContext(), child);
            surrounded.setBackgroundColor(0);
            super.setContentView(surrounded);
        } else {
            super.setContentView(layoutResId);
        }
    }

    protected abstract void onCreate();

    private static class SimpleWrapper extends PadFrameLayoutWrapper {

        private boolean constrainHeight;

        public SimpleWrapper(boolean constrainHeight) {
            this.constrainHeight = constrainHeight;
        }

        @Override
        protected void addViewToContainer(Context context, FrameLayout frameLayout, View child, int width, int margin, int height) {
            // When false, the height becomes WRAP_CONTENT instead of the height the wrapper
            // computed.
            if (constrainHeight) {
                super.addViewToContainer(context, frameLayout, child, width, margin, height);
            } else {
                super.addViewToContainer(context, frameLayout, child, width, margin, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


    }
}
