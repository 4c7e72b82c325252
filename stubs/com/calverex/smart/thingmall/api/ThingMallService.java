// Stand-in for the vendor mall module's service (the vendor's online mall, not rebuilt): the type the
// shop's view model looks up; no mall module registers one here.
package com.calverex.smart.thingmall.api;

import com.calverex.smart.api.service.MicroService;

public abstract class ThingMallService extends MicroService {
    /** Whether the vendor mall serves the signed-in user's region. */
    public abstract boolean isSupportMall();

    /** The mall's home page address. */
    public abstract String getMallHomeUrl();
}
