/*
 * Stand-in for the QuickJS binding's JSFunction (outside code), handed on to Mozilla Rhino: a
 * script function that Java calls with the global object as "this".
 */
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.Function;

public class JSFunction extends JSObject {

    JSFunction(QuickJSContext context, Function function) {
        super(context, function);
    }

    public Object call(Object... args) {
        return context.call(cx -> {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = toJs(args[i]);
            }
            return context.toJava(((Function) scriptable).call(cx, context.scope, context.scope, jsArgs));
        });
    }
}
