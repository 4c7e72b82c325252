/*
 * Makes a floating tool view draggable inside its parent. enableDrag installs a listener on the
 * pop view's inner view. On each move the listener shifts the view's bounds by the finger's
 * offset, clamps them to the parent's size, and passes the new box to the pop view's setLayout.
 * Drag state lives in each listener, so every enabled view tracks its own gesture.
 */
package com.zenlanex.smart.gzlminiapp.ide.utils;

import android.view.MotionEvent;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.ide.view.IDtoolsPopView;

public class DragViewUtil {

    public static void enableDrag(final IDtoolsPopView popView) {
        popView.getView().setOnTouchListener(new TouchListener(popView));
    }

    private static class TouchListener implements View.OnTouchListener {

        private final IDtoolsPopView popView;
        /**
         * Records the touch point at ACTION_DOWN in the view's own coordinates. It is not updated
         * on moves: the view follows the finger, so the current point minus this one is the step
         * since the last relayout.
         */
        private float lastTouchX;
        private float lastTouchY;
        private boolean dragging;
        private boolean moved;

        private TouchListener(IDtoolsPopView popView) {
            this.popView = popView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = motionEvent.getX();
                    lastTouchY = motionEvent.getY();
                    moved = false;
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Takes the parent's size as the drag limits, which assumes the view is
                        // attached to a View parent.
                        float count_r = ((View) view.getParent()).getWidth();
                        float count_b = ((View) view.getParent()).getHeight();
                        float c_width = view.getWidth();
                        float c_height = view.getHeight();
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float xa = x - lastTouchX;
                        float ya = y - lastTouchY;
                        // The view moves when either delta is non-zero, so a move along one axis
                        // is followed too.
                        if (xa != 0 || ya != 0) {
                            // Clamping example with a parent width of 1000 and a view width of
                            // 200. A left edge of 850 plus a delta of 20 gives l=870 and r=1070.
                            // Since 1070 is more than 1000, r becomes 1000 and l becomes 800, so
                            // the view sits flush right. A negative left becomes 0. The top and
                            // bottom edges follow the same rules.
                            int l = (int)(view.getLeft() + xa);
                            if (l < 0) {
                                l = 0;
                            }
                            int r = l + view.getWidth();
                            if (r > count_r) {
                                r = (int) count_r;
                                l = (int) (count_r - c_width);
                            }
                            int t = (int)(view.getTop() + ya);
                            if (t < 0) {
                                t = 0;
                            }
                            int b = t + view.getHeight();
                            if (b > count_b) {
                                b = (int) count_b;
                                t = (int) (count_b - c_height);
                            }

                            popView.setLayout(l, t, r, b);
                            GZLLog.warn("DragViewUtil", "l=" + l + ",r=" + r + ",t=" + t + ",b=" + b);
                            moved = true;
                        }
                    }
                    break;
            }
            // Returns true only once the view has been moved during this gesture. A press without
            // movement returns false, leaving it to other handling such as clicks.
            return moved;
        }
    }
}
