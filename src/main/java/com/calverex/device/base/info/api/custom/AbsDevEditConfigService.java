package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;

/**
 * Lets an app module give the device edit page its own cell list: the name of a JSON file in the assets
 * whose top-level array names the page's cells in order.
 */
public abstract class AbsDevEditConfigService extends MicroService {

    public abstract String replaceConfigFile();
}
