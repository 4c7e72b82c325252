// Stand-in for the vendor camera SDK's doorbell call manager: keeps the calls and observers here;
// answering, hanging up and refusing end a call and tell the observers.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.home.sdk.ThingCloudStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IThingIPCDoorBellManager {
    private final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();

    public void addObserver(ThingSmartDoorBellObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ThingSmartDoorBellObserver observer) {
        observers.remove(observer);
    }

    /** A device rings: the call is kept and the observers are told on the main looper. */
    public void ring(ThingDoorBellCallModel call) {
        calls.put(call.getMessageId(), call);
        for (ThingSmartDoorBellObserver o : observers) {
            ThingCloudStore.get().post(() -> o.doorBellCallDidReceivedFromDevice(call, ThingCloudStore.get().getDevice(call.getDevId())));
        }
    }

    /** Answering marks the call as answered here; it stays until it is hung up. */
    public void answerDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = messageId == null ? null : calls.get(messageId);
        if (call != null) {
            call.setAnsweredBySelf(true);
        }
    }

    public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
        return messageId == null ? null : calls.get(messageId);
    }

    public void hangupDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = calls.remove(messageId);
        if (call != null) {
            for (ThingSmartDoorBellObserver o : observers) {
                ThingCloudStore.get().post(() -> o.doorBellCallDidHangUp(call));
            }
        }
    }

    public void refuseDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = calls.remove(messageId);
        if (call != null) {
            for (ThingSmartDoorBellObserver o : observers) {
                ThingCloudStore.get().post(() -> o.doorBellCallDidCanceled(call, false));
            }
        }
    }
}
