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

    /** What another Matter app pairs with: the QR payload and the manual setup code. */
    class SetupCodePayload {
        public String qrCodeContent;
        public String setupCode;
    }

    /** How many fabrics the device can be in. */
    void readSupportedFabrics(IThingDataCallback<Integer> callback);

    /** How many fabrics the device is in. */
    void readCommissionedFabrics(IThingDataCallback<Integer> callback);

    void getWifiDeviceSsid(IThingDataCallback<String> callback);

    void getMultipleFabricPasscode(IThingDataCallback<MultipleFabricPasscode> callback);

    void getMultipleFabricPasscodeForceRefresh(IThingDataCallback<MultipleFabricPasscode> callback);

    /** Closes the commissioning window the device has open. */
    void revokeCommissioningCommand(IThingDataCallback<Void> callback);

    /** Opens a commissioning window with the passcode. */
    void sendEnhancedCommissioningCommand(MultipleFabricPasscode passcode, IThingDataCallback<SetupCodePayload> callback);

    /** Whether the device can be reached to open a window. */
    boolean checkPipelineAvailable();

    /** Opens a commissioning window with a passcode from the cloud (a new one when forced). */
    void sendEnhancedCommissioningCommand(boolean isForceRefresh, IThingMultipleFabricCallback callback);
}
