/*
 * Lays out children as a LinearLayout does, but draws children whose layout params carry radii
 * with rounded corners. Inflated children get this class's LayoutParams, onLayout rebuilds each
 * child's paths from its new bounds, and drawChild then uses those paths: a clip in the layout
 * editor preview, otherwise an offscreen layer whose corners are erased.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RadiusLinearLayout extends LinearLayout {

    private Paint paint = new Paint();

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    /**
     * Only this class's nested LayoutParams pass, so ViewGroup regenerates params of any other
     * type when such a child is added.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Children without radius-aware params, or whose radii were never set, draw normally; the rest
     * take one of the two rounded paths below.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof RadiusLinearLayoutParams) {
            RadiusLayoutParamsData data = ((RadiusLinearLayoutParams) lp).getData();
            if (!data.hasRadius()) {
                return super.drawChild(canvas, child, drawingTime);
            }
            if (isInEditMode()){
                canvas.save();
                canvas.clipPath(data.clipPath);
                boolean success = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
                return success;
            }
            // The layer covers only the child's bounds, so the later CLEAR erases pixels of this
            // child alone and not siblings already drawn on the canvas.
            int saveCount = canvas.saveLayer(child.getLeft(), child.getTop(),
                    child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
            boolean success = super.drawChild(canvas, child, drawingTime);
            // With CLEAR, filling the mask path makes its pixels transparent, which cuts the
            // corners; the mode is reset right after because one paint is reused for every child.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(data.maskPath, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
            return success;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Paths are rebuilt after super has placed the children, because they come from each child's
     * left, top, right and bottom, the same parent coordinates drawChild draws in.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof RadiusLinearLayoutParams) {
                RadiusLayoutParamsData data = ((RadiusLinearLayoutParams) lp).getData();
                data.updatePaths(child);
            }
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements RadiusLinearLayoutParams {

        private RadiusLayoutParamsData data = new RadiusLayoutParamsData();

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setRadius(float[] radius) {
            data.setRadius(radius);
        }

        @Override
        public RadiusLayoutParamsData getData() {
            return data;
        }
    }

}
