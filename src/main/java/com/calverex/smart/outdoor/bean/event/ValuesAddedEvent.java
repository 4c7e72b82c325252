package com.calverex.smart.outdoor.bean.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.outdoor.bean.ThirdPartTask;

/**
 * taskAdded carries the channels chosen on the notice selection page.
 */
public interface ValuesAddedEvent {

    ThingLiveData<ThirdPartTask> taskAdded();
}
