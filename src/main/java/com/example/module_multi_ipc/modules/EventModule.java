/*
 * Forwards events from EventManager to JavaScript as device events. On every host resume the
 * module registers itself as EventManager's single listener, replacing any earlier one.
 * onDataChange emits the event name and payload through RCTDeviceEventEmitter. Pause and destroy
 * leave the registration in place.
 */
package com.example.module_multi_ipc.modules;

import androidx.annotation.Nullable;

import com.example.module_multi_ipc.listener.EventListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.jetbrains.annotations.NotNull;

public class EventModule extends ReactContextBaseJavaModule implements EventListener, LifecycleEventListener {

    public EventModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @Override
    public void onHostResume() {
        EventManager.getInstance().setListener(EventModule.this);
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }


    @NotNull
    @Override
    public String getName() {
        return "EventModule";
    }

    @Override
    public void onDataChange(String event, Object object) {
        // Payloads arrive from EventManager as a WritableMap or a String, both of which the
        // emitter accepts.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, object);
    }
}
