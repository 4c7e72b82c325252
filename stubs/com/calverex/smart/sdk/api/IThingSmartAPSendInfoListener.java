// Stand-in for the vendor SDK's IThingSmartAPSendInfoListener: AP activation listener that can also pause.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IThingSmartAPSendInfoListener extends IThingSmartActivatorListener {
    default void onActivatorStatePauseCallback(PauseStateData pauseStateData) {
    }

    void didPassWIFIToSecurityLevelDeviceWithUUID(int securityLevel, String uuid);
}
