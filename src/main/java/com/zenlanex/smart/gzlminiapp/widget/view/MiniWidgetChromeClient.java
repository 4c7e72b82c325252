/*
 * Forwards each console message raised in the widget WebView to the IDE debug console bus as a
 * line of JavaScript source, such as console.log('...'), while keeping the default WebChromeClient
 * handling.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel;
import com.calverex.android.eventbus.ThingLiveBus;

/**
 * 小组件ChromeClient
 */
public class MiniWidgetChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("console.");
        // Only ERROR maps to console.error; warning, debug, tip and log levels all become
        // console.log.
        if(consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            stringBuilder.append("error");
        }else {
            stringBuilder.append("log");
        }
        // Example: an error message it's\nok becomes console.error('it\'s\\nok'); so the text
        // stays inside one single-quoted literal.
        stringBuilder.append("(")
                .append("'")
                .append(escapeJsString(consoleMessage.message())).append("');");
        ThingLiveBus.of(IDEDebugAppConsoleEvent.class).getIdeDebugAppConsoleData().send(new IDEDebugAppConsoleModel(stringBuilder.toString()));
        // The forwarded copy does not replace normal handling; the superclass result is still
        // returned.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    private static String escapeJsString(String text) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; a null message becomes the text null.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
    }
}
