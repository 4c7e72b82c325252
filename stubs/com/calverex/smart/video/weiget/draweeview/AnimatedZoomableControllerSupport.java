// Stand-in for the vendor video module's zoomable drawee pieces (not in the tree, not served): makes the
// zoom controller (the zoom is applied at once; no animation).
package com.calverex.smart.video.weiget.draweeview;

public final class AnimatedZoomableControllerSupport {

    private AnimatedZoomableControllerSupport() {
    }

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }
}
