package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

/** Sets a platform Toolbar's title from the dynamic strings. */
class ToolbarHandler implements ViewTransformer {

    @Override
    public boolean isAccept(View view) {
        return view instanceof Toolbar;
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        int title = attrs.getAttributeResourceValue(TextViewHandler.ANDROID_NS, "title", 0);
        if (title != 0) {
            ((Toolbar) view).setTitle(view.getContext().getResources().getText(title));
        }
    }
}
