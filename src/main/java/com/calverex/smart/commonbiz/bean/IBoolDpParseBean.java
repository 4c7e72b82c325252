package com.calverex.smart.commonbiz.bean;

import android.util.Pair;

import java.util.List;

/** A bool data point: its two values with their labels. */
public interface IBoolDpParseBean extends IDpParseBean {
    List<Pair<Boolean, String>> getBoolDps();
}
