package com.calverex.smart.commonbiz.bean;

import java.util.List;

/** The switch of a device: one or more bool data points switched together. */
public interface IMultiBoolDpParseBean {

    /** The switch values are read back from the device. */
    int SWITCH_TYPE_NORMAL = 0;
    /** The switch data points are write-only: the last value sent stands for the state. */
    int SWITCH_TYPE_WRITE_ONLY = 1;

    List<Integer> getDpIdList();

    boolean getCurSwitchValue();

    int getSwitchType();
}
