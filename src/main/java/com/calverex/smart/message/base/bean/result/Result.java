package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/** A request's state and its value, each observable. */
public class Result<T> {
    public final MutableLiveData<NetworkState> networkState;
    public final MutableLiveData<T> t;

    public Result(MutableLiveData<NetworkState> networkState, MutableLiveData<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
