// Stand-in for the vendor P2P file-transfer SDK's log listener (not in the tree, not served).
package com.calverex.smart.p2pfiletrans.callback;

public interface ThingP2pFileTransSDKListener {

    void sendNativeLog(String content);

    void sendApmLog(String debugEventId, String debugSceneJson);

    void sendFullLinkLog(String eventName, String fileTransId, String abilityId, String eventKey,
                         String debugDataMap, long timeMillis);
}
