/*
 * Stand-in for the J2V8-style V8Function (outside code): a Rhino function called from Java.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class V8Function extends V8Object {

    V8Function(V8 runtime, Function function) {
        super(runtime, function);
    }

    /** A second handle to the same function, itself a function. */
    @Override
    public V8Function twin() {
        return new V8Function(runtime, (Function) object);
    }

    public Object call(V8Object receiver, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Scriptable thisObj = receiver == null ? runtime.scope() : receiver.object;
            Object[] args = parameters == null ? new Object[0] : parameters.toJsArgs();
            return toJava(((Function) object).call(cx, runtime.scope(), thisObj, args));
        } finally {
            Context.exit();
        }
    }
}
