package com.zenlanex.smart.gzlminiapp.widget.event;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveData;

/**
 * render carries the widget deploy whose resources are ready, to the web views that show it.
 */
public interface EventDefineOfGZLInnerLifeEvent {

    ThingLiveData<GodzillaMiniWidgetDeploy> render();
}
