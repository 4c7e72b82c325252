package com.calverex.netaudit.event;

/** The panel page an audited request came from. */
public class PanelBean {
    public String Uri;
    public String uiid;
    public String uiVERSION;
}
