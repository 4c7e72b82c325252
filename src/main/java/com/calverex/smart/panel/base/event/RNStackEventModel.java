package com.calverex.smart.panel.base.event;

/** The RN panel's page stack moved: [position] is the page now shown, 0 the first. */
public class RNStackEventModel {
    private final int position;

    public RNStackEventModel(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
