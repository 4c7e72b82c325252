// Stand-in for the vendor config center's type token (captures a generic type for a typed value).
package com.calverex.smart.android.tangram.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeWrapper<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
