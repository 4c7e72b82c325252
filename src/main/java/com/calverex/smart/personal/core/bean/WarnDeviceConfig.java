package com.calverex.smart.personal.core.bean;

/** One alarm kind of a device, and whether it sends reminders. */
public class WarnDeviceConfig {
    private String id;
    private String configName;
    private boolean selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getConfigName() { return configName; }
    public void setConfigName(String configName) { this.configName = configName; }
    public boolean getSelected() { return selected; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
