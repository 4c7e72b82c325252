package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * The app's resources with the downloaded strings of the current language before the packaged
 * ones, and the custom resource (if any) before the packaged colours, sizes and drawables.
 */
class ThingResources extends Resources {
    private final StringRepository stringRepository;
    private final DynamicResource.ResourceLoader resourceLoader;

    ThingResources(Context context, StringRepository stringRepository, DynamicResource.ResourceLoader resourceLoader) {
        // all but the texts is the base's own resources: its class loader and implementation
        super(context.getClassLoader());
        setImpl(context.getResources().getImpl());
        this.stringRepository = stringRepository;
        this.resourceLoader = resourceLoader;
    }

    private String dynamicString(int id) {
        DynamicResource.IDynamicInterceptor interceptor = DynamicResource.getInterceptor();
        if (stringRepository == null || (interceptor != null && interceptor.intercept())) {
            return null;
        }
        String lang = resourceLoader != null ? resourceLoader.getLanguage() : ResourceUtil.getCurrentLanguage();
        try {
            return stringRepository.getString(getResourceEntryName(id), lang);
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String value = dynamicString(id);
        return value != null ? value : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        String value = dynamicString(id);
        return value != null ? value : super.getText(id, def);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return String.format(getConfiguration().getLocales().get(0), getString(id), formatArgs);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer value = extend == null ? null : extend.getColor(id, theme);
        return value != null ? value : super.getColor(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        ColorStateList value = extend == null ? null : extend.getColorStateList(id, theme);
        return value != null ? value : super.getColorStateList(id, theme);
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Boolean value = extend == null ? null : extend.getBoolean(id);
        return value != null ? value : super.getBoolean(id);
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Float value = extend == null ? null : extend.getDimension(id);
        return value != null ? value : super.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer value = extend == null ? null : extend.getDimensionPixelOffset(id);
        return value != null ? value : super.getDimensionPixelOffset(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer value = extend == null ? null : extend.getDimensionPixelSize(id);
        return value != null ? value : super.getDimensionPixelSize(id);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Drawable value = extend == null ? null : extend.getDrawable(id, theme);
        return value != null ? value : super.getDrawable(id, theme);
    }
}
