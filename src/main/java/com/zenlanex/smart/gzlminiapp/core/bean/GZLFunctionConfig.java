package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;
import java.util.Map;

/** The config of a functional package: its pages, public pages and whether the menu is hidden. */
public class GZLFunctionConfig {
    private List<String> pages;
    private Map<String, String> publicPages;
    private boolean menuHidden;

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }

    public Map<String, String> getPublicPages() {
        return publicPages;
    }

    public void setPublicPages(Map<String, String> publicPages) {
        this.publicPages = publicPages;
    }

    public boolean isMenuHidden() {
        return menuHidden;
    }

    public void setMenuHidden(boolean menuHidden) {
        this.menuHidden = menuHidden;
    }
}
