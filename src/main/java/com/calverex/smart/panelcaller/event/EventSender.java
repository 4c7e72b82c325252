package com.calverex.smart.panelcaller.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

/** Posts the panel caller's events on the SDK's event bus. */
public final class EventSender {
    private EventSender() {
    }

    public static void notifyPanelOpen(String devId, long groupId) {
        ThingSmartSdk.getEventBus().post(new PaneOpenEventModel(devId, groupId));
    }

    public static void sendRreLoadErrorEvent(String code, String uiMsg) {
        ThingSmartSdk.getEventBus().post(new PanelPreLoadErrorEventModel(code, uiMsg));
    }

    public static void sendPanelLoadCancelEvent() {
        ThingSmartSdk.getEventBus().post(new PanelLoadCancelEventModel());
    }
}
