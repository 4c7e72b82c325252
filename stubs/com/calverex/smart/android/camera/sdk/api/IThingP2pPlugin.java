// Stand-in for the camera SDK's P2P plug-in (not served): hands out the P2P stack; PluginManager
// registers it with the stand-in stack.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;

public interface IThingP2pPlugin {

    IThingP2P getP2P();
}
