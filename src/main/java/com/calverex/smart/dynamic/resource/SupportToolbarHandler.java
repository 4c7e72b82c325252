package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** Sets an AppCompat Toolbar's title (app:title) from the dynamic strings. */
class SupportToolbarHandler implements ViewTransformer {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    @Override
    public boolean isAccept(View view) {
        return view instanceof Toolbar;
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        int title = attrs.getAttributeResourceValue(APP_NS, "title", 0);
        if (title != 0) {
            ((Toolbar) view).setTitle(TextViewHandler.textResourcesOf(view.getContext()).getText(title));
        }
    }
}
