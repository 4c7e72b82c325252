/*
 * Wraps a JavaScript array handle; indexed get, set and length first check that the handle is not
 * released, then delegate to the owning context.
 */
package com.zenlanex.smart.gzlminiapp.quickjs;

/**
 * A javascript array
 */
public class JSArray extends JSObject{
    public JSArray(QuickJSContext context, long pointer) {
        super(context, pointer);
    }

    public Object get(int index){
        checkReleased();
        return getContext().get(this,index);
    }

    public int length(){
        checkReleased();
        return getContext().length(this);
    }

    public void set(Object value,int index){
        checkReleased();
        getContext().set(this,value,index);
    }
}
