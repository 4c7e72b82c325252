package com.calverex.smart.uispec.list.plug.text.subheading;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A section heading row with its paddings in dp. */
public class SubHeadingTextBean extends TextBean {
    private int leftPadding;
    private int topPadding;
    private int bottomPadding;

    public int getLeftPadding() { return leftPadding; }
    public void setLeftPadding(int leftPadding) { this.leftPadding = leftPadding; }
    public int getTopPadding() { return topPadding; }
    public void setTopPadding(int topPadding) { this.topPadding = topPadding; }
    public int getBottomPadding() { return bottomPadding; }
    public void setBottomPadding(int bottomPadding) { this.bottomPadding = bottomPadding; }
}
