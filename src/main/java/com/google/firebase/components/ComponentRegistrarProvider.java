package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {
    public final ComponentRegistrar OooO00o;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.OooO00o = registrar;
    }

    @Override
    public final Object get() {
        ComponentRuntime.Builder.access$6000(this.OooO00o);
        return this.OooO00o;
    }
}
