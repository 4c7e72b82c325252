package com.calverex.smart.outdoor.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRemoveEvent;

/**
 * deviceRemoved tells the outdoor pages that the device they serve was removed.
 */
public interface OutdoorEvent {

    ThingLiveData<ODDeviceRemoveEvent> deviceRemoved();
}
