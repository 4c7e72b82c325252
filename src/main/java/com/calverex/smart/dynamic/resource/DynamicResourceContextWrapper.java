package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/** A context whose resources and inflated views take the dynamic resources. */
class DynamicResourceContextWrapper extends ContextWrapper {
    private final Resources resources;
    private final ViewTransformerManager viewTransformerManager;
    private LayoutInflater inflater;

    private DynamicResourceContextWrapper(Context base, Resources resources, ViewTransformerManager manager) {
        super(base);
        this.resources = resources;
        this.viewTransformerManager = manager;
    }

    static Context wrap(Context context, Resources resources, ViewTransformerManager manager) {
        return new DynamicResourceContextWrapper(context, resources, manager);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = viewTransformerManager.wrapInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
