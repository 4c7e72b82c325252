// Stand-in for the vendor SDK's user plug-in: hands out the account service (see PluginManager).
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

public interface IThingUserPlugin {
    IThingUser getUserInstance();
}
