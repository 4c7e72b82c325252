package com.calverex.smart.uispecs.component.circleprogress;

/** Told each time a {@link CircleProgressView} changes its {@link AnimationState}. */
public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
