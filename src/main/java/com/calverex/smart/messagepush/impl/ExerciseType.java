package com.calverex.smart.messagepush.impl;

/** The exercises a sport session can be: the device's type code, the panel's name and the cloud's. */
public enum ExerciseType {
    OUTDOOR_RUNNING(1, "outdoor_running", "running"),
    OUTDOOR_WALKING(2, "outdoor_walking", "walking"),
    OUTDOOR_CYCLING(3, "outdoor_cycling", "cycling");

    private final int type;
    private final String forPanel;
    private final String forCloud;

    ExerciseType(int type, String forPanel, String forCloud) {
        this.type = type;
        this.forPanel = forPanel;
        this.forCloud = forCloud;
    }

    public int getType() {
        return type;
    }

    public String getForPanel() {
        return forPanel;
    }

    public String getForCloud() {
        return forCloud;
    }

    public static ExerciseType getTypeByForPanel(String forPanel) {
        for (ExerciseType exerciseType : values()) {
            if (exerciseType.forPanel.equals(forPanel)) {
                return exerciseType;
            }
        }
        return null;
    }
}
