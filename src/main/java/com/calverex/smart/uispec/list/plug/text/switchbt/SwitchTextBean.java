package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.widget.CompoundButton;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A row with a switch; the switch last changed is kept with it. */
public class SwitchTextBean extends TextBean {
    private boolean open;
    private CompoundButton mButton;

    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public CompoundButton getmButton() { return mButton; }
    public void setmButton(CompoundButton button) { this.mButton = button; }
}
