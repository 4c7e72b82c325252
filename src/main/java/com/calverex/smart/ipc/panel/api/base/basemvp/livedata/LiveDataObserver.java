package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.Observer;

/**
 * Observes one key of a camera model's live data and hands each value, with the key, to its
 * receiver.
 */
public class LiveDataObserver implements Observer<Object> {

    public interface Receiver {
        void onObserverChanged(String key, Object value, LiveDataObserver observer);
    }

    private final String key;
    private final Class<?> type;
    private final Receiver receiver;

    public LiveDataObserver(String key, Class<?> type, Receiver receiver) {
        this.key = key;
        this.type = type;
        this.receiver = receiver;
    }

    public String getKey() {
        return key;
    }

    public Class<?> getType() {
        return type;
    }

    @Override
    public void onChanged(Object value) {
        receiver.onObserverChanged(key, value, this);
    }
}
