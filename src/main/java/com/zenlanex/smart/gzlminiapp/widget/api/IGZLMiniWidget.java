package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * A mini widget that a host page embeds.
 */
public interface IGZLMiniWidget {
}
