// Stand-in for the vendor SDK's home plug-in interface (outside code, not served).
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public interface IThingHomePlugin {
    IThingHomeDataManager getDataInstance();
}
