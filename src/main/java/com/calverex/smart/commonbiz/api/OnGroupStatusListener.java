package com.calverex.smart.commonbiz.api;

import com.calverex.smart.commonbiz.bean.IClientParseBean;

/** Told when a group's parsed data points change. */
public interface OnGroupStatusListener {
    void onGroupStatusChanged(long groupId, IClientParseBean clientParseBean);
}
