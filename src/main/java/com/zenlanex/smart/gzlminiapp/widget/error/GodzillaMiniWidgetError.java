/*
 * Error value handed to widget error callbacks, typed by success, script, remote-failure or
 * terminate outcome.
 */
package com.zenlanex.smart.gzlminiapp.widget.error;

public class GodzillaMiniWidgetError {

    public enum WidgetErrorType {
        SUCCESS, ERROR_JS, ERROR_REMOTE_FAIL, ERROR_TERMINATE
    }

    public void setErrorType(WidgetErrorType errorType) {

    }

    public void onErrorMessage(String msg) {

    }
}
