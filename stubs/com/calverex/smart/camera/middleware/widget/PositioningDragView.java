// Stand-in for the vendor camera SDK's draggable frame of the small lens view (dragging is not
// rebuilt): a frame that keeps its safe margins and hands a tap to its click listener.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

public class PositioningDragView extends FrameLayout {
    private int mSafeDisX;
    private float mSafeDisY;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mHandleMoveEventListener;

    public PositioningDragView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    public int getMSafeDisX() {
        return mSafeDisX;
    }

    public void setMSafeDisX(int safeDisX) {
        mSafeDisX = safeDisX;
    }

    public float getMSafeDisY() {
        return mSafeDisY;
    }

    public void setMOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setMHandleMoveEventListener(View.OnClickListener listener) {
        mHandleMoveEventListener = listener;
    }

    /** A white border around the small view. */
    public void addDragFrame() {
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        setForeground(frame);
    }
}
