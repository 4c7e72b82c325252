/*
 * Places dividers beneath items of a menu list according to each MenuList2Adapter item's
 * BorderBean. getItemOffsets adds bottom space equal to the thick divider's height for a middle
 * border, the thin divider's height for a thin-middle border, and none when the border is null.
 * onDraw iterates the attached children from the first visible position, reads each border by the
 * same position, and draws the matching divider inside that space. The thin divider starts
 * mMarginStart pixels from the item's left, while the thick one covers the whole item width.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final int layoutDirection;
    private final MenuList2Adapter mAdapter;

    /**
     * Left inset for the thin divider, obtained once per instance from ThingCommonUtil.dip2px of
     * 15 using the application context.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15);
    /**
     * A right inset of zero lets the thin divider run to the item's right edge.
     */
    private int mMarginEnd = 0;

    private final Drawable mThinMiddleDivider;//细分割线
    private final Drawable mMiddleDivider;//粗分割线

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        layoutDirection = this.mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);

    }

    private void drawDrawable(Canvas c, Drawable drawable) {

        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View view) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin,
                view.getRight(), view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The line is placed just below the item's bottom margin, inside the reserved gap. For
        // example, with item left 10 and an inset of 45 px, it spans from x 55 to the item's
        // right.
        mThinMiddleDivider.setBounds(view.getLeft() + mMarginStart, view.getBottom() + params.bottomMargin,
                view.getRight() - mMarginEnd, view.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mThinMiddleDivider);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position selects the item whose border flags control this view's spacing.
        int itemPosition = mRecyclerView.getChildAdapterPosition(view);
        BorderBean border = mAdapter.getItem(itemPosition).getBorderBean();
        if (border == null) {
            outRect.set(0, 0, 0, 0);
        } else if (border.isMiddle()) {
            //距离下方的距离
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (border.isThinMiddle()) {
            // A border with neither flag leaves outRect unchanged from what was passed in.
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            int position = firstVisibleItemPosition + i;
            View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
            // Drawing happens only for a vertical layout manager.
            if (view != null && layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                BorderBean border = mAdapter.getItem(position).getBorderBean();
                if (border == null) {
                    continue;
                }
                // A null border was already skipped, and a border with neither flag draws nothing.
                if (border.isThinMiddle()) {
                    drawDrawableThinMiddle(c, view);
                } else if (border.isMiddle()) {
                    drawDrawableMiddle(c, view);
                }
            }
        }

    }

    /**
     * Accepts caller-chosen drawables for the thin, left-inset divider and the full-width divider,
     * replacing the default resources.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter, @DrawableRes int thinMiddleDrawable, @DrawableRes int middleDrawable) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        layoutDirection = this.mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), thinMiddleDrawable);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDrawable);
    }
}
