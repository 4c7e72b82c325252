package com.zenlanex.smart.gzlminiapp.smart.interceptor.bean;

import java.util.Map;

/**
 * One business code's entry of the "miniApp:redirectMatch" config: the mini app that replaces its
 * web pages, the path prefix to drop, and the page each web path maps to.
 */
public class GZLH5RedirectInfo {
    private String entryCode;
    private String prefix;
    private Map<String, String> mappingPages;

    public String getEntryCode() { return entryCode; }

    public void setEntryCode(String entryCode) { this.entryCode = entryCode; }

    public String getPrefix() { return prefix; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public Map<String, String> getMappingPages() { return mappingPages; }

    public void setMappingPages(Map<String, String> mappingPages) { this.mappingPages = mappingPages; }
}
