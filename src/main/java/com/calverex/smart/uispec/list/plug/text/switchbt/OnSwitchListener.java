package com.calverex.smart.uispec.list.plug.text.switchbt;

/** Told when a switch row changes. */
public interface OnSwitchListener {
    void onSwitchChanged(SwitchTextBean bean);
}
