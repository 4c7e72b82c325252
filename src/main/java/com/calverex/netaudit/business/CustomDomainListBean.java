package com.calverex.netaudit.business;

/** The cloud's custom monitoring list: Base64 of the domains joined by "|". */
public class CustomDomainListBean {
    public String monitorList;
}
