// Stand-in for the vendor camera push module's doorbell call service, which rings through the
// system's call screen (a device call is not rebuilt): nothing here starts it, so there is no
// running instance to stop.
package com.calverex.smart.camera.push;

public class DoorBellCallService {
    private static DoorBellCallService sharedInstance;

    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    public void stopRinging() {
    }
}
