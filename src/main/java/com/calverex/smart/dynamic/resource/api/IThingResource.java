package com.calverex.smart.dynamic.resource.api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A custom source of resource values that comes before the packaged ones; null means "not mine".
 */
public interface IThingResource {

    Boolean getBoolean(int id);

    Integer getColor(int id, Resources.Theme theme);

    Integer getColor(int id);

    ColorStateList getColorStateList(int id, Resources.Theme theme);

    ColorStateList getColorStateList(int id);

    Float getDimension(int id);

    Integer getDimensionPixelOffset(int id);

    Integer getDimensionPixelSize(int id);

    Drawable getDrawable(int id, Resources.Theme theme);

    Drawable getDrawable(int id);
}
