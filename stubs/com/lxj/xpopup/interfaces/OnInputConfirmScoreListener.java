// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): told the score on confirm.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmScoreListener {
    void onConfirm(int score);
}
