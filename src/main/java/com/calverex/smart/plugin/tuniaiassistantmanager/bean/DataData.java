package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * The payload of an assistant message: its display type, text and skill data.
 */
public class DataData {
    private String displayType;
    private String text;
    private Object skill;

    public DataData(String displayType, String text, Object skill) {
        this.displayType = displayType;
        this.text = text;
        this.skill = skill;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getText() {
        return text;
    }

    public Object getSkill() {
        return skill;
    }
}
