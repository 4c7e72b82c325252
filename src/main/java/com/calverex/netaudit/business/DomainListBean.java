package com.calverex.netaudit.business;

/** The cloud's domain compliance lists: Base64 of the domains joined by "|". */
public class DomainListBean {
    public String blockList;
    public String allowList;
}
