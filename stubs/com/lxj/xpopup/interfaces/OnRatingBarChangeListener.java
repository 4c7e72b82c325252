// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): told the rating as it changes.
package com.lxj.xpopup.interfaces;

public interface OnRatingBarChangeListener {
    void onRatingChanged(float rating);
}
