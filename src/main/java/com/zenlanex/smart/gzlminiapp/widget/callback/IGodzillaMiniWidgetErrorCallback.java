/*
 * Implementers receive each GodzillaMiniWidgetError object through a single onError method.
 */
package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;

/**
 * 记录小组件内错误
 */
public interface IGodzillaMiniWidgetErrorCallback {
    void onError(GodzillaMiniWidgetError widgetError);
}
