/*
 * WidgetApiChannel passes each bus event through callJs, tagged with the deploy version and deploy
 * id.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

public interface IMiniWidgetJsBridge {

    void callJs(String deployVersion, String deployId, String eventName, String dataString, String eventId);
}
