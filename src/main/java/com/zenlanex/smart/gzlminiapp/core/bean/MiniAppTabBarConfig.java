package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The tab bar section of a mini app's config. */
public class MiniAppTabBarConfig implements java.io.Serializable {
    private String color;
    private String selectedColor;
    private String backgroundColor;
    private String borderStyle;
    private int index;
    private boolean isCustom;
    private List<MiniAppTabBarItem> list;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public List<MiniAppTabBarItem> getList() {
        return list;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }
}
