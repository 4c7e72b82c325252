// Stand-in for the vendor panel module's API (outside code, not served): the service type of the
// panel preloader. The RN panel module is not rebuilt, so none is registered.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelReloadService extends MicroService implements IPanelReloadService {
}
