package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

/**
 * The config of a functional package: its window settings, its pages' configs by path, public
 * pages and whether the menu is hidden.
 */
public class GZLFunctionConfig {
    private MiniAppWindowConfig window;
    private Map<String, MiniAppPageConfig> pages;
    private Map<String, String> publicPages;
    private boolean menuHidden;

    public MiniAppWindowConfig getWindow() {
        return window;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }

    public Map<String, MiniAppPageConfig> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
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
