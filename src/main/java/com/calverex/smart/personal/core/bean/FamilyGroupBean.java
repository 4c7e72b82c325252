package com.calverex.smart.personal.core.bean;

/** The home a device or scene belongs to, and whether it is shared with the user. */
public class FamilyGroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSharing() { return sharing; }
    public void setSharing(boolean sharing) { this.sharing = sharing; }
}
