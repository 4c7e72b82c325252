// Stand-in for the vendor video module's zoomable drawee pieces (not in the tree, not served): the zoom
// of a zoomable drawee view, between 1 and its maximum factor.
package com.calverex.smart.video.weiget.draweeview;

public class DefaultZoomableController {

    private float maxScaleFactor = 2f;
    private float scale = 1f;

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public float getScaleFactor() {
        return scale;
    }

    /** Zooms to the factor, kept between 1 and the maximum. */
    public void zoomTo(float factor) {
        scale = Math.max(1f, Math.min(maxScaleFactor, factor));
    }

    public boolean isIdentity() {
        return scale == 1f;
    }
}
