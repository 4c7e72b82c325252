package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

/** A diff-layer call's native API payload, of which the handler reads the data. */
public class DiffLayerParams<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
