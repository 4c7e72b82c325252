// Stand-in for the vendor P2P file-transfer SDK's session (not in the tree, not served).
package com.calverex.smart.p2pfiletrans.api;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

public interface ThingP2pFileTransInterface {

    int createP2pFileTransfer(String deviceId, ThingP2pFileTransListener listener);

    int connect(String username, String password, String token, String skills, boolean forceLanMode, String traceId);

    int startUploadFiles(String albumId, String dir, String fileName, String targetName);

    int cancelUpDownloadFile();

    int disconnect();

    int destroyP2pFileTransfer();
}
