// Stand-in for the vendor camera utility library's event sender: camera events go to the
// registered listeners on the calling thread.
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraEventSender {
    public interface Listener {
        void onEvent(CameraNotifyModel model);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private CameraEventSender() {
    }

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int tag) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, true, tag);
        for (Listener listener : LISTENERS) {
            listener.onEvent(model);
        }
    }
}
