package com.calverex.smart.personal.core.bean;

/** One alarm kind of a device, and whether it sends reminders. */
public class WarnDeviceConfig {
    private String id;
    private String name;
    private boolean selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
