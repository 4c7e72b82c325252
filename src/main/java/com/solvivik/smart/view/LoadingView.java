/*
 * Draws a loading spinner of twelve spokes around the centre of the content area. Each spoke's
 * opacity depends on how far it sits from a step counter. Every onDraw call advances that step, so
 * the spinner animates only while something keeps invalidating the view; InvalidateTask does that
 * from a timer thread. onMeasure leaves width and height holding the content size after padding,
 * which onDraw uses for centring and spoke length.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import java.util.TimerTask;

public class LoadingView extends View {

    private int width;
    private int height;
    /**
     * Field initializers run after the View superclass constructor, so getResources is already
     * usable here. The default size is 100dp converted to pixels.
     */
    private int defaultSize = toPx(100); //默认值，当内容大小明确时，设置为明确的尺寸，当内容大小不明确时，设置为这个默认值
    private int size = defaultSize;

    private int step ;
    private Paint paint;
    private int spokeCount = 12;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        toPx(10);
        step = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is 3dp in pixels, and round caps give each spoke rounded ends.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics()));
        paint.setColor(Color.WHITE);

    }

    protected int toPx(int dips) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dips, getResources().getDisplayMetrics());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // width and height already exclude padding, so adding the left and top padding moves the
        // origin to the centre of the content area.
        canvas.translate(getPaddingLeft() + width / 2, getPaddingTop() + height / 2);
        if(step>=spokeCount)
            step =0;
        // The opacity step per spoke: 255 / 12 = 21 by integer division.
        int a = 255/spokeCount;
        for(int i =0;i<spokeCount;i++) {
            int alpha =0;
            // Spokes behind the step get 21 × (step − i). The spoke at the step, and those after
            // it, get 255 − 21 × (i − step). Example with step 3: i = 0 gives 63, i = 2 gives 21,
            // i = 3 gives 255, i = 4 gives 234 and i = 11 gives 87.
            if(step-i>0)
                alpha = a*(step-i);
            else
                alpha = 255 -255/spokeCount*(i-step);
            paint.setColor(     Color.argb(alpha, 255, 255, 255));
            // Each spoke is a horizontal segment left of centre, running from width/5 to width/11.
            // For a content width of 300 that is x = −60 to −27, and the canvas rotation places
            // each following spoke.
            canvas.drawLine(-width / 5, 0, -width / 11, 0, paint); // 起点和终点，这里是横线
            // The canvas turns 30 degrees per spoke, which makes a full turn over twelve spokes;
            // restore below undoes the rotation anyway.
            canvas.rotate(360/spokeCount, 0, 0); // 旋转
        }
        // step can reach 12 here; the check at the start of the next draw wraps it back to 0.
        step ++;
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // 精确尺值，即 xxdp、match_parent 这一类情况
            width = widthSpecSize;
        } else {
            // Without an exact spec both dimensions start from the 100dp default, since size is
            // never changed from defaultSize. Under AT_MOST they are capped at the parent's limit.
            width = defaultSize;
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                // 尺值不明确，至多多少，即 wrap_content 的情况
                width = Math.min(width, widthSpecSize);
            }
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // 精确尺值，即 xxdp、match_parent 这一类情况
            height = heightSpecSize;
        } else {
            height = size;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                // 尺值不明确，至多多少，即 wrap_content 的情况
                height = Math.min(height, heightSpecSize);
            }
        }
        // 注意，这里是最后承接上面的调整逻辑，调整一次性定义好的宽高
        setMeasuredDimension(width, height);
        // Padding insets the content, so width and height describe only
        // the content area.
        height = Math.max(0, height - getPaddingBottom() - getPaddingTop());
        width = Math.max(0, width - getPaddingLeft() - getPaddingRight());
    }

    /**
     * postInvalidate may be called from the timer's background thread. loadingView must be
     * assigned before the task runs; a null reference throws inside the try block and is only
     * printed.
     */
    static class InvalidateTask extends TimerTask {
        LoadingView loadingView;
        @Override
        public void run() {
            try{
                loadingView.postInvalidate();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
