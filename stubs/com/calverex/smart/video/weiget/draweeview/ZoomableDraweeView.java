// Stand-in for the vendor video module's zoomable drawee view (not in the tree, not served): a Fresco
// drawee view drawn at its controller's zoom; taps go to its tap listener.
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    private DefaultZoomableController zoomableController = new DefaultZoomableController();
    private GestureDetector tapDetector;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(DefaultZoomableController zoomableController) {
        this.zoomableController = zoomableController;
        applyZoom();
    }

    /** Whether a parent (a pager) may take over a drag while the picture is zoomed in. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        this.allowTouchInterceptionWhileZoomed = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    /** Draws the picture at the controller's zoom. */
    public void applyZoom() {
        setScaleX(zoomableController.getScaleFactor());
        setScaleY(zoomableController.getScaleFactor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomableController.isIdentity() && !allowTouchInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (tapDetector != null && tapDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
