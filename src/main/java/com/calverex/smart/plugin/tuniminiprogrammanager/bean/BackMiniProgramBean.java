package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

/**
 * navigateBackMiniProgram's params: the data handed back to the mini program that opened this one.
 */
public class BackMiniProgramBean {
    public Map<String, Object> extraData;
}
