package com.calverex.smart.uispecs.component.recyclerView.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows carry a menu made by its {@link SwipeMenuCreator}. A long press on a row opens
 * the row's right menu (with long-press drag on, when the press is let go without moving a row); the
 * picked item reaches the {@link SwipeMenuItemClickListener}.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private AlertDialog mMenuDialog;
    private OnItemMoveListener mOnItemMoveListener;
    private ItemTouchHelper mDragHelper;
    private boolean mDragMoved;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    /** Told when a row is dragged onto another (see {@link #setLongPressDragEnabled}). */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mOnItemMoveListener = listener;
    }

    /** Rows are dragged up and down after a long press. */
    public void setLongPressDragEnabled(boolean enabled) {
        if (mDragHelper != null) {
            mDragHelper.attachToRecyclerView(null);
            mDragHelper = null;
        }
        if (enabled) {
            mDragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder, @NonNull ViewHolder target) {
                    mDragMoved = true;
                    return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(holder, target);
                }

                @Override
                public void onSwiped(@NonNull ViewHolder holder, int direction) {
                    if (mOnItemMoveListener != null) {
                        mOnItemMoveListener.onItemDismiss(holder);
                    }
                }

                @Override
                public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder) {
                    super.clearView(recyclerView, holder);
                    if (!mDragMoved) {
                        openRightMenu(holder.getAdapterPosition(), holder.getItemViewType());
                    }
                    mDragMoved = false;
                }
            });
            mDragHelper.attachToRecyclerView(this);
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Without a menu, or with long-press drag on (the menu opens in clearView), a row keeps its own long-click listener.
        if (mSwipeMenuCreator == null || mDragHelper != null) {
            return;
        }
        child.setOnLongClickListener(v -> {
            ViewHolder holder = getChildViewHolder(v);
            return holder != null && openRightMenu(holder.getAdapterPosition(), holder.getItemViewType());
        });
    }

    private boolean openRightMenu(int adapterPosition, int viewType) {
        if (mSwipeMenuCreator == null || adapterPosition == NO_POSITION) {
            return false;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(left, right, viewType);
        List<SwipeMenuItem> items = right.getMenuItems();
        if (items.isEmpty()) {
            return false;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        mMenuDialog = new AlertDialog.Builder(getContext())
                .setItems(texts, (dialog, which) -> {
                    if (mSwipeMenuItemClickListener != null) {
                        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(dialog::dismiss,
                                SwipeMenuBridge.RIGHT_DIRECTION, adapterPosition, which));
                    }
                })
                .show();
        return true;
    }
}
