/*
 * Wraps one ComponentRegistrar as a Provider, where each get() first passes the registrar to
 * ComponentRuntime.Builder.access$6000 and then returns that same registrar.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so this call runs again on every get().
        ComponentRuntime.Builder.access$6000(this.registrar);
        return this.registrar;
    }
}
