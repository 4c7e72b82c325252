package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

/**
 * Turns a call's params into the plugin's parameter bean. The params are JSON that name the bean
 * class in "@type"; only the plugins' own bean classes are accepted.
 */
public class ParamTransformUtil {
    private static final ParserConfig CONFIG = new ParserConfig();

    static {
        CONFIG.addAccept("com.calverex.smart.plugin.");
    }

    /**
     * The bean, or null when the text is not JSON.
     */
    public static Object getParamBean(String params) {
        try {
            return JSON.parse(params, CONFIG);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
