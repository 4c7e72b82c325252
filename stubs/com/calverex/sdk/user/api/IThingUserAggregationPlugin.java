/*
 * Stand-in for the vendor SDK's user plug-in: its user core manager answers with the user that the
 * in-memory SDK stand-in holds as signed in (null when nobody is).
 */
package com.calverex.sdk.user.api;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingUserAggregationPlugin {

    interface IUserCoreManager {
        User getUser();

        default boolean isLogin() {
            return getUser() != null;
        }
    }

    default IUserCoreManager getUserCoreManager() {
        return () -> ThingHomeSdk.getUserInstance().isLogin() ? ThingHomeSdk.getUserInstance().getUser() : null;
    }
}
