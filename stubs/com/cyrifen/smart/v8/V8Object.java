/*
 * Stand-in for the J2V8-style V8Object (outside code), handed on to Mozilla Rhino: wraps a Rhino
 * object of its runtime's scope.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.lang.reflect.Method;

public class V8Object {

    V8 runtime;
    Scriptable object;
    private boolean released;

    V8Object(V8 runtime, Scriptable object) {
        this.runtime = runtime;
        this.object = object;
    }

    public V8Object(V8 runtime) {
        this.runtime = runtime;
        Context cx = V8.enter();
        try {
            this.object = cx.newObject(runtime.scope());
        } finally {
            Context.exit();
        }
    }

    public V8 getRuntime() {
        return runtime;
    }

    Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof NativeJavaObject) {
            return ((NativeJavaObject) value).unwrap();
        }
        if (value instanceof Function) {
            return new V8Function(runtime, (Function) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(runtime, (Scriptable) value);
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }

    Object toJs(Object value) {
        if (value instanceof V8Object) {
            return ((V8Object) value).object;
        }
        return value == null ? null : Context.javaToJS(value, runtime.scope());
    }

    public Object get(String key) {
        Context cx = V8.enter();
        try {
            return toJava(ScriptableObject.getProperty(object, key));
        } finally {
            Context.exit();
        }
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public V8Object add(String key, Object value) {
        Context cx = V8.enter();
        try {
            ScriptableObject.putProperty(object, key, toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    /** Exposes a Java method (found by name) as a function of this object. */
    public void registerJavaMethod(Object javaObject, String javaMethodName, String jsFunctionName, Class<?>[] parameterTypes) {
        final Method method;
        try {
            method = javaObject.getClass().getMethod(javaMethodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(javaMethodName, e);
        }
        Context cx = V8.enter();
        try {
            ScriptableObject.putProperty(object, jsFunctionName, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] javaArgs = new Object[types.length];
                    // a trailing array parameter (Java varargs, as console.log takes) gets the rest of the JS arguments
                    int fixed = types.length > 0 && types[types.length - 1].isArray() ? types.length - 1 : types.length;
                    for (int i = 0; i < fixed && i < args.length; i++) {
                        Object arg = toJava(args[i]);
                        if (arg instanceof Number && (types[i] == int.class || types[i] == Integer.class)) {
                            arg = ((Number) arg).intValue();
                        }
                        javaArgs[i] = arg;
                    }
                    if (fixed < types.length) {
                        Object[] rest = (Object[]) java.lang.reflect.Array.newInstance(types[fixed].getComponentType(), Math.max(0, args.length - fixed));
                        for (int i = 0; i < rest.length; i++) {
                            rest[i] = toJava(args[fixed + i]);
                        }
                        javaArgs[fixed] = rest;
                    }
                    try {
                        return toJs(method.invoke(javaObject, javaArgs));
                    } catch (ReflectiveOperationException e) {
                        throw Context.reportRuntimeError(e.toString());
                    }
                }
            });
        } finally {
            Context.exit();
        }
    }

    public String executeStringFunction(String name, V8Array parameters) {
        Object fn = get(name);
        if (!(fn instanceof V8Function)) {
            return null;
        }
        Context cx = V8.enter();
        try {
            Object result = ((Function) ((V8Function) fn).object).call(cx, runtime.scope(), object, parameters == null ? new Object[0] : parameters.toJsArgs());
            Object java = toJava(result);
            return java == null ? null : java.toString();
        } finally {
            Context.exit();
        }
    }

    public V8Object twin() {
        return new V8Object(runtime, object);
    }

    public boolean isReleased() {
        return released;
    }

    public void close() {
        released = true;
    }

    public void release() {
        close();
    }
}
