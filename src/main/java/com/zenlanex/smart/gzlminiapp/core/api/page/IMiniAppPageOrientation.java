package com.zenlanex.smart.gzlminiapp.core.api.page;

/**
 * The orientation instruction is passed as a plain string.
 */
public interface IMiniAppPageOrientation {

    /**
     * Set orientation of mini program page
     * @param orientation orientation instruction
     */
    void setOrientation(String orientation);
}
