package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Handles a value and answers with a result, e.g. whether the handler is done and may be dropped. */
public interface IGZLResultHandleCallback<T, R> {
    R callback(T t);
}
