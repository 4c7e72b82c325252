/*
 * Single-method callback that hands an integer result code to its implementer.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

public interface IGZLInnerWidgetCallback {
    void onInnerWidgetResult(int code);
}
