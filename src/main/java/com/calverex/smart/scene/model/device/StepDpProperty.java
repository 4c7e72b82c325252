package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

/** The step sizes (in percent) by which a data point can be turned up or down. */
public class StepDpProperty implements Serializable {
    private List<Integer> value;

    public List<Integer> getValue() {
        return value;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }
}
