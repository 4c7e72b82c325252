package com.calverex.smart.plugin.tunicallmanager.bean;

/**
 * A yes/no answer.
 */
public class Result {
    public boolean result;
}
