// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): a popup listener.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
