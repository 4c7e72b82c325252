package com.zenlanex.smart.gzlminiapp.core.api.utils;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract miniapp utility service.
 */
public abstract class AbsMiniAppUtilService extends MicroService {

    /**
     * Convert text.
     *
     * @param text The text to convert
     * @return The converted text
     */
    public abstract String convertUtilText(String text);

}
