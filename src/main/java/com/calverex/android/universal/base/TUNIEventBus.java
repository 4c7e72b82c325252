package com.calverex.android.universal.base;

import com.calverex.android.eventbus.ThingLiveBus;

/**
 * Carries plugin events to the container of a TUNIContext: each context has its own channel on
 * the live bus, which the container's channel observes.
 */
public class TUNIEventBus {

    public static String channelName(TUNIContext context) {
        return "TUNIEventChannel_" + (context != null ? context.hashCode() : 0);
    }

    public static void sendEvent(TUNIContext context, String eventName, Object data) {
        TUNIEvent event = new TUNIEvent();
        event.eventName = eventName;
        event.data = data;
        TUNIReportUtils.reportTTTEvent(context, eventName);
        ThingLiveBus.with(channelName(context), TUNIEvent.class).send(event);
    }
}
