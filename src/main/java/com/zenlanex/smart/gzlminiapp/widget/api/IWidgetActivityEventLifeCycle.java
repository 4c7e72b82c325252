package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * A mini widget part that takes the host activity's results.
 */
public interface IWidgetActivityEventLifeCycle {
}
