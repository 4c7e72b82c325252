// Stand-in for the vendor's dynamic-resource API module (outside code, not served): the service type
// that a theme or skin module registers to replace resource values; null means "not replaced".
package com.calverex.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsThingResourceService extends MicroService {

    public abstract Boolean getBoolean(int id);

    public abstract Integer getColor(int id, Resources.Theme theme);

    public abstract Integer getColor(int id);

    public abstract ColorStateList getColorStateList(int id, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int id);

    public abstract Float getDimension(int id);

    public abstract Integer getDimensionPixelOffset(int id);

    public abstract Integer getDimensionPixelSize(int id);

    public abstract Drawable getDrawable(int id, Resources.Theme theme);

    public abstract Drawable getDrawable(int id);
}
