package com.calverex.smart.dynamic.string;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.string.debug.DebugTool;

/**
 * While the language debug mode picks the app language, the packaged strings of that language show
 * instead of the downloaded ones.
 */
public class DynamicInterceptor implements DynamicResource.IDynamicInterceptor {

    @Override
    public boolean intercept() {
        return DebugTool.getInstance().isDebugMode();
    }
}
