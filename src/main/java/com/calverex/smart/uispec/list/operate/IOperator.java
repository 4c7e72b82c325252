package com.calverex.smart.uispec.list.operate;

/** Binds a delegate's listeners to a view holder when it is bound. */
public interface IOperator<V> {
    void listenerBind(V view);
}
