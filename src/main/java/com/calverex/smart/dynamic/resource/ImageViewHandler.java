package com.calverex.smart.dynamic.resource;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/** Gives an ImageView the custom resource's drawable for its android:src, where it has one. */
class ImageViewHandler implements ViewTransformer {

    @Override
    public boolean isAccept(View view) {
        return view instanceof ImageView;
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        IThingResource extend = DynamicResource.getResExtend();
        int src = attrs.getAttributeResourceValue(TextViewHandler.ANDROID_NS, "src", 0);
        if (extend == null || src == 0) {
            return;
        }
        Drawable drawable = extend.getDrawable(src, view.getContext().getTheme());
        if (drawable != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
