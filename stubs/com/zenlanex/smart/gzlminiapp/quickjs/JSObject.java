/*
 * Stand-in for the QuickJS binding's JSObject (outside code), handed on to Mozilla Rhino: it wraps
 * a Rhino Scriptable of the QuickJSContext that made it.
 */
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSObject {

    final QuickJSContext context;
    final Scriptable scriptable;
    private int holds;

    JSObject(QuickJSContext context, Scriptable scriptable) {
        this.context = context;
        this.scriptable = scriptable;
    }

    /** The binding's pointer form: the value behind the context's handle. */
    public JSObject(QuickJSContext context, long pointer) {
        this(context, context.scriptableOf(pointer));
    }

    protected void checkReleased() {
        if (context.isDestroyed()) {
            throw new IllegalStateException("The JSObject's context has been destroyed");
        }
    }

    public QuickJSContext getContext() {
        return context;
    }

    public Object getProperty(String name) {
        return context.call(cx -> context.toJava(ScriptableObject.getProperty(scriptable, name)));
    }

    public JSObject getJSObjectProperty(String name) {
        Object value = getProperty(name);
        return value instanceof JSObject ? (JSObject) value : null;
    }

    public void setProperty(String name, Object value) {
        context.call(cx -> {
            ScriptableObject.putProperty(scriptable, name, toJs(value));
            return null;
        });
    }

    public void setProperty(String name, JSCallFunction function) {
        setProperty(name, (Object) function);
    }

    Object toJs(Object value) {
        if (value instanceof JSObject) {
            return ((JSObject) value).scriptable;
        }
        if (value instanceof JSCallFunction) {
            JSCallFunction function = (JSCallFunction) value;
            return new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Object[] javaArgs = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        javaArgs[i] = context.toJava(args[i]);
                    }
                    Object result = function.call(javaArgs);
                    return toJs(result);
                }
            };
        }
        if (value == null) {
            return null;
        }
        return Context.javaToJS(value, context.scope);
    }

    public String stringify() {
        return context.call(cx -> {
            Object json = NativeJSON.stringify(cx, context.scope, scriptable, null, null);
            return json == null || json instanceof Undefined ? null : json.toString();
        });
    }

    public void hold() {
        holds++;
    }

    public void release() {
        if (holds > 0) {
            holds--;
        }
    }

    public boolean isFunction() {
        return scriptable instanceof Function;
    }

    @Override
    public String toString() {
        String json = stringify();
        return json == null ? String.valueOf(scriptable) : json;
    }
}
