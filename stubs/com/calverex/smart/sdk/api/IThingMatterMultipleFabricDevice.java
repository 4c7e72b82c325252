// Stand-in for the vendor Matter SDK (outside code, not served): a device shared into more than one fabric, and the pairing passcode that the cloud derives for it.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public interface IThingMatterMultipleFabricDevice {

    /** The fabrics the device is commissioned into. */
    void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback);

    /** Takes the device out of the fabric with that index. */
    void removeFabric(int fabricIndex, IThingDataCallback<Boolean> callback);

    class MultipleFabricPasscode {
    }
}
