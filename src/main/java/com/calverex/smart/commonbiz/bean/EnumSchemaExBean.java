package com.calverex.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

/** The property of an enum data point's schema: its values. */
public class EnumSchemaExBean {
    private List<String> range = new ArrayList<>();

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
