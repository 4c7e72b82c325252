package com.calverex.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A switch over the given data points (id to value): it is on when any of them is true. The ids are
 * kept in ascending order.
 */
public class MultiSwitchDpParseBean implements IMultiBoolDpParseBean {

    protected final Map<String, Object> dps;
    private final List<Integer> dpIdList = new ArrayList<>();

    public MultiSwitchDpParseBean(Map<String, Object> dps) {
        this.dps = dps;
        for (String id : dps.keySet()) {
            dpIdList.add(Integer.valueOf(id));
        }
        Collections.sort(dpIdList);
    }

    @Override
    public List<Integer> getDpIdList() {
        return dpIdList;
    }

    @Override
    public boolean getCurSwitchValue() {
        for (Object value : dps.values()) {
            if (Boolean.TRUE.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSwitchType() {
        return SWITCH_TYPE_NORMAL;
    }
}
