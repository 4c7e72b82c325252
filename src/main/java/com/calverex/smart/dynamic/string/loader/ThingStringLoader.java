package com.calverex.smart.dynamic.string.loader;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.StringRepository;
import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.LanguageTransformer;

/**
 * The app's strings loader: the downloaded strings are kept by language key; after an app update
 * the strings of the old version are dropped, so the packaged ones show until new ones arrive.
 */
public class ThingStringLoader implements DynamicResource.ResourceLoader {

    @Override
    public void loadStringResource(StringRepository stringRepository) {
        if (AppInfoHelper.getInstance().checkVersionChange()) {
            stringRepository.clearString();
        }
    }

    @Override
    public String getLanguage() {
        return LanguageTransformer.getTransformLanguage();
    }
}
