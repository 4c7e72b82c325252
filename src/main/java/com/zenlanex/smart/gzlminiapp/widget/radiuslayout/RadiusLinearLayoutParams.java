package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

/**
 * Layout params of a child whose corners a radius layout rounds.
 */
public interface RadiusLinearLayoutParams {
    RadiusLayoutParamsData getData();
}
