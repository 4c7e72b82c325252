// Stand-in for the vendor SDK's device share plug-in: hands out the share client of the in-memory SDK.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;

public interface IThingDeviceSharePlugin {
    IThingHomeDeviceShare getShareInstance();
}
