/*
 * Relays native events to at most one registered EventListener, always delivering them on the main
 * thread via AppExecutors. The singleton is shared, so whichever caller last set the listener
 * receives every event until it is cleared or replaced. Map payloads go through postDataChange and
 * string payloads through postStringEvent. Both paths read the listener again when the queued task
 * runs.
 */
package com.example.module_multi_ipc.manager;

import android.util.Log;

import com.example.module_multi_ipc.listener.EventListener;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.utils.AppExecutors;

public class EventManager {

    private EventListener listener;

    private static EventManager mInstance;


    public static synchronized EventManager getInstance() {
        if (mInstance == null) {
            mInstance = new EventManager();
        }
        return mInstance;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }


    public void postDataChange(String event, WritableMap object) {
        // The event is dropped silently when nothing is registered at post time.
        if (listener == null) {
            return;
        }
        AppExecutors.getInstance().getMainThread().execute(() -> {
            dispatchDataChange(event, object);
        });
    }

    private void dispatchDataChange(String event, WritableMap object) {
        // Read once into a local so the check and the call see the same listener even if
        // clearListener runs between them.
        EventListener current = listener;
        if (current != null) {
            current.onDataChange(event, object);
        }
    }

    /**
     * This checks the listener and nulls on the main thread at delivery
     * time. Failures are only logged.
     */
    public void postStringEvent(String event, String object) {
        try {
            AppExecutors.getInstance().getMainThread().execute(() -> {
                dispatchStringEvent(event, object);
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void dispatchStringEvent(String event, String object) {
        // Checks the event first, then the listener, then the object, and logs the first one found
        // missing.
        if (listener != null && event != null && object != null) {
            listener.onDataChange(event, object);
        } else {
            if (event == null) {
                Log.e("通知发送失败", "eventName为空");
            } else {
                if (listener == null) {
                    Log.e("通知发送失败", event + "eventListener为空");
                } else {
                    Log.e("通知发送失败", event + "object为空");
                }
            }

        }
    }
}
