// Stand-in for the vendor BLE core's enum data point property: its list of values.
package com.calverex.sdk.ble.core.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumSchemaExBean {
    private List<String> range = new ArrayList<>();

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
