package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/**
 * A navigation bar colour animation: its easing and duration in milliseconds.
 */
public class AnimPropObject {
    public final TimingFunc timingFunc;
    public final Double duration;

    public AnimPropObject(TimingFunc timingFunc, Double duration) {
        this.timingFunc = timingFunc;
        this.duration = duration;
    }
}
