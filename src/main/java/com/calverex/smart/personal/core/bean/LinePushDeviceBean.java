package com.calverex.smart.personal.core.bean;

/** A device whose alarms LINE Notify sends: checked when it is already pushed, selected when picked. */
public class LinePushDeviceBean {
    private String devId;
    private String name;
    private String icon;
    private boolean checked;
    private boolean selected;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
