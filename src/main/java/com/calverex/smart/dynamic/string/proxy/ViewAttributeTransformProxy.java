package com.calverex.smart.dynamic.string.proxy;

import android.util.AttributeSet;
import android.view.View;

import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.dynamic.resource.ViewTransformer;

/** Hands another module's attribute transformer to the view transformer manager. */
public class ViewAttributeTransformProxy implements ViewTransformer {
    private final ViewAttributesTransformer transformer;

    public ViewAttributeTransformProxy(ViewAttributesTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public boolean isAccept(View view) {
        return transformer.isAccept(view);
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        transformer.transform(view, attrs);
    }
}
