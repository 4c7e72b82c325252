package com.calverex.smart.ipc.panel.api.doorbell.bean;

/**
 * A sound effect for the talk-back voice; type 0 is the plain voice.
 */
public class VoiceTypeBean {
    private final int type;

    public VoiceTypeBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
