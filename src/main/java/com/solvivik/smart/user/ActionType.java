/*
 * Maps each account action to a fixed integer code; RESET_PASSWORD and MODIFY_PASSWORD share code
 * 3.
 */
package com.solvivik.smart.user;

public enum ActionType {

    LOGIN(2),
    REGISTER(1),
    RESET_PASSWORD(3),
    MODIFY_PASSWORD(3),
    BIND_MOBILE(4),
    UPDATE_EMAIL(7);

    private int type;

    ActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
