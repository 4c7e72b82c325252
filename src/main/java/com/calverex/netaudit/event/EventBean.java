package com.calverex.netaudit.event;

/** One network audit event: what was reached, from which page, and its classification. */
public class EventBean {
    public String ip;
    public String domain;
    public String url;
    public int type;
    public int source;
    public String currentPage;
    public String pageStack;
    public PanelBean panelInfo;
    public ExtraBean extra;
}
