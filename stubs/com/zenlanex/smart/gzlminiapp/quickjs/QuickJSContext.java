/*
 * Stand-in for the QuickJS binding's QuickJSContext (outside code), handed on to Mozilla Rhino
 * (interpreted mode). One context holds one global scope; each call enters Rhino on the calling
 * thread. "Bytecode" from compile is the script's source, which execute runs again. A JS array
 * comes back as a JSArray whose "pointer" is its handle in this context's table.
 */
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuickJSContext {

    interface Body<R> {
        R run(Context cx);
    }

    final ScriptableObject scope;
    private boolean destroyed;
    private final Map<Long, Scriptable> handles = new ConcurrentHashMap<>();
    private long nextHandle = 1;

    private QuickJSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "window", scope);
            ScriptableObject.putProperty(scope, "globalThis", scope);
        } finally {
            Context.exit();
        }
    }

    public static QuickJSContext create(int ignoredStackSize) {
        return new QuickJSContext();
    }

    private static Context enter() {
        Context cx = ContextFactory.getGlobal().enterContext();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    <R> R call(Body<R> body) {
        Context cx = enter();
        try {
            return body.run(cx);
        } finally {
            Context.exit();
        }
    }

    Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof NativeJavaObject) {
            return ((NativeJavaObject) value).unwrap();
        }
        if (value instanceof Function) {
            return new JSFunction(this, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new JSArray(this, handleOf((Scriptable) value));
        }
        if (value instanceof Scriptable) {
            return new JSObject(this, (Scriptable) value);
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }

    synchronized long handleOf(Scriptable value) {
        long handle = nextHandle++;
        handles.put(handle, value);
        return handle;
    }

    /** A handle is taken once, by the JSObject made for it. */
    Scriptable scriptableOf(long handle) {
        Scriptable value = handles.remove(handle);
        if (value == null) {
            throw new IllegalStateException("no JS value for handle " + handle);
        }
        return value;
    }

    public Object get(JSArray array, int index) {
        return call(cx -> toJava(ScriptableObject.getProperty(array.scriptable, index)));
    }

    public int length(JSArray array) {
        return call(cx -> ((Number) ScriptableObject.getProperty(array.scriptable, "length")).intValue());
    }

    public void set(JSArray array, Object value, int index) {
        call(cx -> {
            ScriptableObject.putProperty(array.scriptable, index, array.toJs(value));
            return null;
        });
    }

    public Object evaluate(String script, String fileName) {
        if (destroyed) {
            throw new IllegalStateException("context destroyed");
        }
        return call(cx -> toJava(cx.evaluateString(scope, script, fileName == null ? "<eval>" : fileName, 1, null)));
    }

    public Object evaluate(String script) {
        return evaluate(script, null);
    }

    public byte[] compile(String script, String fileName) {
        call(cx -> cx.compileString(script, fileName == null ? "<eval>" : fileName, 1, null));
        return script.getBytes(StandardCharsets.UTF_8);
    }

    public Object execute(byte[] code) {
        return evaluate(new String(code, StandardCharsets.UTF_8), null);
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope);
    }

    public JSObject createNewJSObject() {
        return call(cx -> new JSObject(this, cx.newObject(scope)));
    }

    public void destroyContext() {
        destroyed = true;
    }

    public void close() {
        destroyContext();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
