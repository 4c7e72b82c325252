/*
 * Stand-in for the J2V8-style V8Array (outside code): the arguments list of a call into Rhino.
 */
package com.cyrifen.smart.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array extends V8Object {

    private final List<Object> items = new ArrayList<>();

    public V8Array(V8 runtime) {
        super(runtime, null);
    }

    public V8Array push(Object item) {
        items.add(item);
        return this;
    }

    public int length() {
        return items.size();
    }

    @Override
    public Object get(String key) {
        try {
            return items.get(Integer.parseInt(key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    Object[] toJsArgs() {
        Object[] args = new Object[items.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = toJs(items.get(i));
        }
        return args;
    }
}
