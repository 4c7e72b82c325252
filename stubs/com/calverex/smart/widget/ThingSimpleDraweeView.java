// Stand-in for the vendor UI kit's image view (outside code, not served): the Fresco view stand-in
// under the kit's name, with rounded corners.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ThingSimpleDraweeView extends SimpleDraweeView {

    public ThingSimpleDraweeView(Context context) {
        super(context);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rounds the image's corners by the given radius in pixels. */
    public void setCornerRadius(float radius) {
        getHierarchy().setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(radius));
    }
}
