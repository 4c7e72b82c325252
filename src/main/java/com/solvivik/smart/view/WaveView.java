/*
 * Draws a ripple of circles centred in the view, each growing from initialRadius to maxRadius over
 * duration ms while fading from opaque to transparent. start runs a self-reposting runnable that
 * adds a circle every spawnInterval ms until stop clears isRunning, and circles already spawned
 * still finish. onDraw paints the live circles, drops expired ones, and requests another frame 10
 * ms later while any remain, so the redraw loop ends by itself.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    private Interpolator interpolator = new LinearInterpolator();

    private long duration = 3000;
    private float initialRadius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Milliseconds between new circles, set by setSpeed; larger values spawn circles less often.
     */
    private int spawnInterval = 800;
    private float maxRadius;  // 最大扩散范围
    private float maxRadiusRate = 0.85f; // 最大范围占比
    /**
     * Starts at 0, so the first addCircle passes the spacing check.
     */
    private long lastCircleTime;
    private boolean isRunning;
    private boolean isMaxRadiusSet;
    private List<Circle> circles = new ArrayList<Circle>();


    /**
     * A circle's only state is its creation time; radius and alpha are recomputed from the clock
     * on every draw.
     */
    private class Circle {
        private long startTime = System.currentTimeMillis();

        int getAlpha() {
            // This is the fraction of the radius range covered, passed through the interpolator a
            // second time. With the linear default and a radius halfway between the bounds, alpha
            // is 255 - 127.5, cast to 127.
            float percent = (getCurrentRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - (255 * interpolator.getInterpolation(percent)));
        }

        float getCurrentRadius() {
            // Elapsed fraction of duration. Example: with duration 3000 and 1500 ms elapsed the
            // fraction is 0.5, so under the linear default the radius sits halfway from
            // initialRadius to maxRadius.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }

    private Runnable spreadRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking the flag here ends the repost chain at the first tick after stop.
            if (isRunning) {
                addCircle();
                postDelayed(spreadRunnable, spawnInterval);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context) {
        super(context);
    }

    private void addCircle() {
        long now = System.currentTimeMillis();
        // Skips spawning while the last circle is younger than spawnInterval, which is 800 ms by
        // default.
        if (now - lastCircleTime < spawnInterval) {
            return;
        }

        Circle circle = new Circle();
        circles.add(circle);

        // Restarts the draw loop, which stops posting frames once circles is empty.
        invalidate();  // 请求更新View
        lastCircleTime = now;
    }

    // 从中心开始扩散
    public void start() {
        if (!isRunning) {
            isRunning = true;
            // Runs directly, so the first circle appears without waiting one interval.
            spreadRunnable.run();
        }
    }

    public void stop() {
        isRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();

        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();

            // A circle's lifetime is judged by elapsed time, not by radius. Removing through the
            // iterator avoids a ConcurrentModificationException inside the loop.
            if (System.currentTimeMillis() - circle.startTime < duration) {
                paint.setAlpha(circle.getAlpha());  // 设置透明度
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);  // 在中心绘制
                // 半径不断变化，然后利用onDraw不断绘制实现扩散的效果
            } else {
                iterator.remove();  // 超出动画时长 移除该Circle
            }
        }

        if (circles.size() > 0) {
            postInvalidateDelayed(10); // 重新绘制
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!isMaxRadiusSet) {
            // Unless setMaxRadius was called, the radius follows the view size: a 400 by 300 view
            // at rate 0.85 gives 170. The rate is only read here, so setMaxRadiusRate takes effect
            // at the next size change.
            maxRadius = Math.max(w, h) * maxRadiusRate / 2;
        }
    }

    /**
     * 设置最大扩散半径的占比， 默认0.85
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 设置扩散的样式
     */
    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * 设置扩散速度
     */
    public void setSpeed(int speed) {
        this.spawnInterval = speed;
    }

    /**
     * 设置初始半径
     */
    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    /**
     * 设置扩散最大半径
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        isMaxRadiusSet = true;
    }

    /**
     * 设置扩散的动画时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置加速插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null argument falls back to linear interpolation, because Circle calls the
        // interpolator on every frame.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

}
