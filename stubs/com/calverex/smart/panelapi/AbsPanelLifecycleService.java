// Stand-in for the vendor panel module's API (vendor SDK, not in the tree): the service handing out RN
// panels' lifecycle listeners; none is registered here.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** Hands out the listeners that follow RN panels' lifecycles. */
public abstract class AbsPanelLifecycleService extends MicroService {
    public abstract List<PanelLifecycleListener> getPanelLifecycleListeners();
}
