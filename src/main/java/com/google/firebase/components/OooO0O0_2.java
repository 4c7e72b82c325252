/*
 * A ComponentFactory that always yields the single instance it was built with, after first handing
 * that instance and the container to Component.access$7500.
 */
package com.google.firebase.components;

public final class OooO0O0_2 implements ComponentFactory {
    public final Object instance;

    public OooO0O0_2(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Component.access$7500(this.instance, container);
        return this.instance;
    }
}
