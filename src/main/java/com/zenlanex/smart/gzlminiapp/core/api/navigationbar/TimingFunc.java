package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/**
 * How a navigation bar colour change is eased.
 */
public enum TimingFunc {
    linear, easeIn, easeOut, easeInOut
}
