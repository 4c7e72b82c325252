/*
 * A ComponentFactory that always yields the single instance it was built with, after first handing
 * that instance and the container to Component.access$6000.
 */
package com.google.firebase.components;

public final class OooO00o_2 implements ComponentFactory {
    public final Object instance;

    public OooO00o_2(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Component.access$6000(this.instance, container);
        return this.instance;
    }
}
