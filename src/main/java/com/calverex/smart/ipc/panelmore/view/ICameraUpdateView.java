package com.calverex.smart.ipc.panelmore.view;

/** A settings screen that redraws itself from its presenter. */
public interface ICameraUpdateView {
    void updateView();

    void showToast(int resId);
}
