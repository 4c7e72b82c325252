/*
 * Stand-in for the vendor's relation (home) bean.
 */
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    public long gid;
    public String name;
}
