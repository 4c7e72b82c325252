package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Method;

/**
 * Turns a call's params into the plugin's parameter bean: the JSON object, or the object under its
 * "data" key as a container wraps the arguments (the key that the interceptors read), is parsed
 * into the type of the plugin method's first parameter. A JSON that names a bean class in "@type"
 * is accepted only for the plugins' own bean classes.
 */
public class ParamTransformUtil {
    private static final ParserConfig CONFIG = new ParserConfig();

    static {
        CONFIG.addAccept("com.calverex.smart.plugin.");
    }

    /**
     * The bean of the method's first parameter, or null when the text is not JSON of that type.
     */
    public static Object getParamBean(String params, Method method) {
        Class<?>[] types = method.getParameterTypes();
        try {
            Object data = JSON.parseObject(params).get("data");
            String args = data instanceof JSONObject ? ((JSONObject) data).toJSONString() : params;
            return JSON.parseObject(args, types.length > 0 ? types[0] : Object.class, CONFIG);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
