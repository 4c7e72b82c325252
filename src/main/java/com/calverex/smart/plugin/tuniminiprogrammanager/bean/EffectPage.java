package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * Whether board items apply to the current page only or to all pages.
 */
public enum EffectPage {
    current, all
}
