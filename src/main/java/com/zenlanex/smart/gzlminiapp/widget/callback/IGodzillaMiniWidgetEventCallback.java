/*
 * Receives a widget deploy together with an event string and answers with a boolean.
 */
package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

public interface IGodzillaMiniWidgetEventCallback {
    boolean onEvent(GodzillaMiniWidgetDeploy piniProgramWidgetDeploy, String event);
}
