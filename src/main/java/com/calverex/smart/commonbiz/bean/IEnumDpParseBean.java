package com.calverex.smart.commonbiz.bean;

import java.util.ArrayList;

/** An enum data point: its values and their labels. */
public interface IEnumDpParseBean extends IDpParseBean {
    String getCode();

    ArrayList<String> getDisplayNameList();

    ArrayList<Object> getRangList();
}
