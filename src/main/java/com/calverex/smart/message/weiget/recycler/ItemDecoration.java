/*
 * Draws one divider drawable under every item of a linear RecyclerView. getItemOffsets reserves
 * the drawable's intrinsic height below each item. onDraw then paints the divider into that gap
 * for each attached child, finding each child by position starting from the first visible one.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

public class ItemDecoration extends RecyclerView.ItemDecoration {


    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final int layoutDirection;
    private final Drawable mMiddleDivider;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        layoutDirection = this.mRecyclerView.getLayoutManager().getLayoutDirection();
        mMiddleDivider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.personal_recycler_menu_decoration);

    }

    private void drawDrawable(Canvas c, Drawable drawable) {

        drawable.draw(c);
    }


    private void drawDrawableMiddle(Canvas c, View view) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The band spans the item's full width, and its top sits below the bottom margin. For
        // example, bottom 200 and margin 8 with a 2 px drawable give a band from 208 to 210.
        mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin,
                view.getRight(), view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same reserved height, including the last, so a divider also follows
        // the final row.
        outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            int position = firstVisibleItemPosition + i;
            // Positions that have no laid-out view return null and are skipped.
            View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                drawDrawableMiddle(c, view);
            }
        }


    }
}
