// Stand-in for the vendor SDK's IThingCameraDevActivator: camera activation handle.
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator {
    void start();

    void stop();
}
