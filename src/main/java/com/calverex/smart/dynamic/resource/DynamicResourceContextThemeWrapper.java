package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * For a context that keeps its own theme (an activity's base): its resources and inflated views take
 * their texts from the dynamic resources, which hand the rest to the base's resources.
 */
class DynamicResourceContextThemeWrapper extends ContextThemeWrapper {
    private final Resources resources;
    private final ViewTransformerManager viewTransformerManager;
    private LayoutInflater inflater;

    private DynamicResourceContextThemeWrapper(Context base, Resources resources, ViewTransformerManager manager) {
        super(base, 0);
        this.resources = resources;
        this.viewTransformerManager = manager;
    }

    static DynamicResourceContextThemeWrapper wrap(Context context, Resources resources, ViewTransformerManager manager) {
        return new DynamicResourceContextThemeWrapper(context, resources, manager);
    }

    Resources getTextResources() {
        return resources;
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
