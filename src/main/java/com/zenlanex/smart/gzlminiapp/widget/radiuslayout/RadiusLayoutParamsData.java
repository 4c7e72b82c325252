/*
 * Keeps one child's corner radii and turns them into two paths in the parent's coordinates: a clip
 * path that is the rounded rectangle, and a mask path whose outer rectangle and inner rounded
 * rectangle wind opposite ways, so it fills only the corner areas outside the rounding.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RadiusLayoutParamsData {

    private boolean hasRadius = false;

    private float[] radius;

    private RectF rect;
    Path maskPath ;
    Path clipPath ;

    public void updatePaths(View v) {
        if (null == radius) {
            return;
        }
        rect = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        clipPath = new Path();
        maskPath = new Path();
        maskPath.addRect(rect, Path.Direction.CCW);
        maskPath.addRoundRect(rect, radius, Path.Direction.CW);
        clipPath.addRoundRect(rect, radius, Path.Direction.CW);
    }


    public boolean hasRadius() {
        return hasRadius;
    }

    public void setRadius(float[] radius) {
        hasRadius = true;
        this.radius = radius;
    }

}
