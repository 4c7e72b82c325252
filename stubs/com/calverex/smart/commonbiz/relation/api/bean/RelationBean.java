/*
 * Stand-in for the vendor's relation (home) bean.
 */
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    public long gid;
    public String name;

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
