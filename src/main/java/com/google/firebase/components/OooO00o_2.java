package com.google.firebase.components;

public final class OooO00o_2 implements ComponentFactory {
    public final Object OooO00o;

    public OooO00o_2(Object target) {
        this.OooO00o = target;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Component.access$6000(this.OooO00o, container);
        return this.OooO00o;
    }
}
