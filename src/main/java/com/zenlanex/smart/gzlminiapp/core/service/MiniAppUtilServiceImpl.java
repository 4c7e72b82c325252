package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * Registered as the AbsMiniAppUtilService implementation.
 */
@ThingService("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService")
public class MiniAppUtilServiceImpl extends AbsMiniAppUtilService {

    /**
     * Passes the input straight to GZLColorUtil.normalizeColor with no checks of its own.
     */
    @Override
    public String convertUtilText(String gzlColor) {
        return GZLColorUtil.normalizeColor(gzlColor);
    }

}
