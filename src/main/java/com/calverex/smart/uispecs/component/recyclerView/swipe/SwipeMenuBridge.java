package com.calverex.smart.uispecs.component.recyclerView.swipe;

/**
 * The picked menu item: its side (-1 right, 1 left), its row and its place in the menu.
 */
public class SwipeMenuBridge {
    public static final int RIGHT_DIRECTION = -1;
    public static final int LEFT_DIRECTION = 1;

    private final Runnable mCloser;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(Runnable closer, int direction, int adapterPosition, int position) {
        mCloser = closer;
        mDirection = direction;
        mAdapterPosition = adapterPosition;
        mPosition = position;
    }

    public void closeMenu() {
        mCloser.run();
    }

    public int getDirection() {
        return mDirection;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public int getPosition() {
        return mPosition;
    }
}
