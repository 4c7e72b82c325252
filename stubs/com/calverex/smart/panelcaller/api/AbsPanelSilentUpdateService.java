// Stand-in for the vendor panel caller API (outside code, not served): the silent update service type
// that the module's PanelCallerSilentUpdateManager is registered under.
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {
}
