package com.calverex.smart.dynamic.resource;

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
        int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (text != 0) {
            textView.setText(view.getContext().getResources().getText(text));
        }
        int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hint != 0) {
            textView.setHint(view.getContext().getResources().getText(hint));
        }
    }
}
