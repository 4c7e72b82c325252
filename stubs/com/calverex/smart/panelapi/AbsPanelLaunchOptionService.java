// Stand-in for the vendor panel module's API (vendor SDK, not in the tree): the service that builds an
// RN panel's launch options; none is registered here.
package com.calverex.smart.panelapi;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** Builds the device info an RN panel's JS app starts with, from the panel's arguments. */
public abstract class AbsPanelLaunchOptionService extends MicroService {
    public abstract Bundle generateLaunchOption(Bundle args);
}
