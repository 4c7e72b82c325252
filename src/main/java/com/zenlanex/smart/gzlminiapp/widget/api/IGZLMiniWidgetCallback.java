package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * Reports a mini widget's integer result code, and its close separately.
 */
public interface IGZLMiniWidgetCallback {
    void onMiniWidgetResult(int code);

    void onMiniWidgetClose();

    /**
     * The widget's view changed its height; hosts that lay it out again override this.
     */
    default void onSizeChanged() {
    }
}
