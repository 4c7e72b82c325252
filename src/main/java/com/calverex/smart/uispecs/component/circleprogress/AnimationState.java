package com.calverex.smart.uispecs.component.circleprogress;

/** What a {@link CircleProgressView} is doing: resting, spinning without a value, or moving to a value. */
public enum AnimationState {
    IDLE,
    SPINNING,
    ANIMATING
}
