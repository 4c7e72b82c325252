package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

/** Re-applies resource attributes of an inflated view through the dynamic resources. */
public interface ViewTransformer {

    boolean isAccept(View view);

    void transform(View view, AttributeSet attrs);
}
