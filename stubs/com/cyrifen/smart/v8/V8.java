/*
 * Stand-in for the J2V8-style V8 runtime binding (outside code), handed on to Mozilla Rhino
 * (interpreted mode): the runtime is the global object of one Rhino scope.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class V8 extends V8Object {

    private V8() {
        super(null, null);
    }

    public static V8 createV8Runtime() {
        V8 v8 = new V8();
        v8.runtime = v8;
        Context cx = enter();
        try {
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "window", scope);
            v8.object = scope;
        } finally {
            Context.exit();
        }
        return v8;
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    ScriptableObject scope() {
        return (ScriptableObject) object;
    }

    public void executeVoidScript(String script, String name, int line) {
        Context cx = enter();
        try {
            cx.evaluateString(scope(), script, name == null ? "<v8>" : name, line + 1, null);
        } finally {
            Context.exit();
        }
    }

    public Object executeScript(String script) {
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(scope(), script, "<v8>", 1, null));
        } finally {
            Context.exit();
        }
    }
}
