package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Sets a TextView's text and hint from the dynamic strings. */
class TextViewHandler implements ViewTransformer {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Override
    public boolean isAccept(View view) {
        return view instanceof TextView;
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        TextView textView = (TextView) view;
        Resources resources = textResourcesOf(view.getContext());
        int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (text != 0) {
            textView.setText(resources.getText(text));
        }
        int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hint != 0) {
            textView.setHint(resources.getText(hint));
        }
    }

    /** The dynamic resources of a screen whose base is wrapped, else the context's own. */
    static Resources textResourcesOf(Context context) {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof DynamicResourceContextThemeWrapper) {
                return ((DynamicResourceContextThemeWrapper) c).getTextResources();
            }
        }
        return context.getResources();
    }
}
