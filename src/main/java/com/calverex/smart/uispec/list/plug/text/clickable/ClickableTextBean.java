package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A clickable text row; a new row shows a red dot. */
public class ClickableTextBean extends TextBean {
    private boolean hasNew;

    public boolean hasNew() { return hasNew; }
    public void setHasNew(boolean hasNew) { this.hasNew = hasNew; }
}
