package com.calverex.smart.message.base.event;

/** Posted on the event bus when a tab's messages were read, so its red dot is checked again. */
public class RefreshMsgTab {
    private final int type;

    public RefreshMsgTab(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
