// Stand-in for the vendor P2P file-transfer SDK's session listener (not in the tree, not served).
package com.calverex.smart.p2pfiletrans.callback;

public interface ThingP2pFileTransListener {

    void onFileProgress(int event, int progress, String filename);

    void onFileFinished(int event, String filename, int index, int errCode);

    void onSessionStatusChanged(int sessionId, int sessionStatus);

    void onP2pResponse(int event, int errCode, String data);
}
