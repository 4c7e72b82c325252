package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * How the speech assistant shows itself.
 */
public class SpeechDisplayType {
    public String type;
}
