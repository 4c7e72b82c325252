// Stand-in for the vendor SDK's IThingBlueMeshActivator: mesh activation handle.
package com.calverex.smart.sdk.api.bluemesh;

public interface IThingBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
