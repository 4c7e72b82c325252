package com.calverex.smart.uispecs.component.recyclerView.swipe;

/**
 * Told which menu item of which row was picked.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
