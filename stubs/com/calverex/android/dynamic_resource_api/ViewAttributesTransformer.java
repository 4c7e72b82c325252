// Stand-in for the vendor's dynamic-resource API module (outside code, not served): re-applies the
// attributes of an inflated view that it accepts.
package com.calverex.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

public interface ViewAttributesTransformer {

    boolean isAccept(View view);

    void transform(View view, AttributeSet attrs);
}
