// Stand-in for the vendor video module's zoomable drawee pieces (not in the tree, not served): a double
// tap zooms the picture to its maximum, and the next one back to its whole.
package com.calverex.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            DefaultZoomableController controller = view.getZoomableController();
            controller.zoomTo(controller.isIdentity() ? controller.getMaxScaleFactor() : 1f);
            view.applyZoom();
        }
        return true;
    }
}
