package com.zenlanex.smart.gzlminiapp.core.api.widget;

/**
 * What a deployed mini widget lets its host do with it.
 */
public interface IWidgetDeployAblitity {
    void remove(int code);
}
