package com.calverex.smart.uispecs.component.swipetoloadlayout;

/** Called when the user scrolls past the list's end to load the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
