package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera panel presenters: the model it makes, the view attached to it, and the
 * model's live data keys it observes (declared in onObserver, delivered to onObserverChanged).
 */
public abstract class BaseCameraPresenter<M, V> implements LiveDataObserver.Receiver {
    protected final String devId;
    protected M mIModel;
    protected V mIView;
    private final List<LiveDataObserver> observers = new ArrayList<>();

    public BaseCameraPresenter(String devId) {
        this.devId = devId;
    }

    public abstract M getModel();

    /** Makes the model, attaches the view and starts observing. */
    public void attachView(V view) {
        mIModel = getModel();
        mIView = view;
        onObserver();
    }

    public void onObserver() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Observes the model's live data of the key; its values are cast to the type by the receiver. */
    protected void observer(String key, Class<?> type) {
        if (mIModel instanceof BaseMQTTModel) {
            LiveDataObserver observer = new LiveDataObserver(key, type, this);
            ((BaseMQTTModel) mIModel).getLiveData(key).observeForever(observer);
            observers.add(observer);
        }
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }

    public void onDestroy() {
        if (mIModel instanceof BaseMQTTModel) {
            for (LiveDataObserver observer : observers) {
                ((BaseMQTTModel) mIModel).getLiveData(observer.getKey()).removeObserver(observer);
            }
        }
        observers.clear();
        mIView = null;
    }
}
