package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** Hands out the listeners that follow RN panels' lifecycles. */
public abstract class AbsPanelLifecycleService extends MicroService {
    public abstract List<PanelLifecycleListener> getPanelLifecycleListeners();
}
