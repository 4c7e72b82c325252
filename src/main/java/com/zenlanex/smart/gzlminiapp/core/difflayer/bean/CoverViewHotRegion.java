package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

/** A cover view's hot region: the area that takes touches over a native view, or its removal. */
public class CoverViewHotRegion {
    private String id;
    private boolean disabled;
    private ElementArea data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ElementArea getData() {
        return data;
    }

    public void setData(ElementArea data) {
        this.data = data;
    }
}
