// Stand-in for the vendor Matter SDK (outside code, not served): a device shared into more than one fabric, and the pairing passcode that the cloud derives for it.
package com.calverex.smart.sdk.api;

public interface IThingMatterMultipleFabricDevice {

    class MultipleFabricPasscode {
    }
}
