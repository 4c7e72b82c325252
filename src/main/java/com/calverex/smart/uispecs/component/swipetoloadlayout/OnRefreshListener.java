package com.calverex.smart.uispecs.component.swipetoloadlayout;

/** Called when the user pulls the list down to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
