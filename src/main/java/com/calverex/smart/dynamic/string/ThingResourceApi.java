/*
 * Singleton IThingResource that DynamicStartPipeLine hands to DynamicResource as its custom
 * resource source. Each getter forwards to the AbsThingResourceService found through the
 * MicroContext service manager and returns null when none is registered, so callers can tell an
 * absent override from a real value. The service is looked up lazily and cached after the first
 * successful lookup.
 */
package com.calverex.smart.dynamic.string;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.android.dynamic_resource_api.AbsThingResourceService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.api.IThingResource;

public class ThingResourceApi implements IThingResource {

    /**
     * Stays null until a lookup finds a service, so lookups repeat while none is registered.
     */
    AbsThingResourceService service = null;

    private static final class InstanceHolder {

        private static final ThingResourceApi INSTANCE = new ThingResourceApi();
    }

    public static ThingResourceApi getInstance() {
        return ThingResourceApi.InstanceHolder.INSTANCE;
    }

    private ThingResourceApi() {

    }

    /**
     * Boxed return types let null mean the service is absent, distinct from false or 0.
     */
    @Override
    public Boolean getBoolean(int id) {
        // getResourceServiceImpl is called twice; once the field is set, the second call returns
        // the cached value without a new lookup.
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getBoolean(id);
        }
        return null;
    }

    /**
     * Theme-taking overloads pass the caller's theme straight through to the service.
     */
    @Override
    public Integer getColor(int id, Resources.Theme theme) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getColor(id, theme);
        }
        return null;
    }

    @Override
    public Integer getColor(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getColor(id);
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int id, Resources.Theme theme) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getColorStateList(id, theme);
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getColorStateList(id);
        }
        return null;
    }

    @Override
    public Float getDimension(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getDimension(id);
        }
        return null;
    }

    @Override
    public Integer getDimensionPixelOffset(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getDimensionPixelOffset(id);
        }
        return null;
    }

    @Override
    public Integer getDimensionPixelSize(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getDimensionPixelSize(id);
        }
        return null;
    }

    @Override
    public Drawable getDrawable(int id, Resources.Theme theme) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getDrawable(id, theme);
        }
        return null;
    }

    @Override
    public Drawable getDrawable(int id) {
        if (getResourceServiceImpl() != null) {
            return getResourceServiceImpl().getDrawable(id);
        }
        return null;
    }

    public AbsThingResourceService getResourceServiceImpl() {
        // A failed lookup is not cached, so each call retries until a service is found.
        if (service == null) {
            service = (AbsThingResourceService) MicroContext.getServiceManager().findServiceByInterface(AbsThingResourceService.class.getName());
        }
        return service;
    }

}
