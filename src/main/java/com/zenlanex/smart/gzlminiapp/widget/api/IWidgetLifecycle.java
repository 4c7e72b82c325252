package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * A mini widget part that follows the widget's life (load, show, hide, unload).
 */
public interface IWidgetLifecycle {
}
