/*
 * Gives RecyclerView grid items equal spacing between and around them. The constructor converts
 * the dp values to pixels once, and getItemOffsets computes each item's offsets from its span
 * index and span group. It works only with a GridLayoutManager, in either orientation.
 */
package com.solvivik.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.utils.DpUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;  //列的间隔
    private int verticalSpacing;    //行的间隔

    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
        // The arguments are in dp; the pixel values are cached here.
        this.horizontalSpacing = DpUtils.dp2px(horizontalSpacing);
        this.verticalSpacing = DpUtils.dp2px(verticalSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The casts are unchecked, so the parent must use a GridLayoutManager and its children
        // must carry GridLayoutManager.LayoutParams.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = gridLayoutManager.getSpanCount();
        if (gridLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Only the first row gets a top gap, and every item adds a bottom gap, so rows end up
            // separated by exactly one verticalSpacing.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            // An item spanning the full width takes the whole spacing on both sides.
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // 按列序号分配左右间隔
                outRect.left = (int) (horizontalSpacing * ((spanCount - layoutParams.getSpanIndex())
                        / (float) spanCount));
                // For each item, left plus right equals spacing × (spanCount + 1) / spanCount, so
                // every column shrinks by the same amount. Example with spanCount 3 and 30 px:
                // column 0 gets 30 left and 10 right, column 1 gets 20 and 20, column 2 gets 10
                // and 30. Every inner gap and both outer edges come to 30.
                outRect.right = (int) (horizontalSpacing * (spanCount + 1) / ((float) spanCount) -
                        outRect.left);
            }
        } else {
            // Horizontal grids mirror the same rule: the first column gets a left gap, every item
            // gets a right gap, and top and bottom are split by span index as above.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                // 按行序号分配上下间隔
                outRect.top = (int) (verticalSpacing * ((spanCount - layoutParams.getSpanIndex()) /
                        (float) (spanCount)));
                outRect.bottom = (int) (verticalSpacing * (spanCount + 1) / ((float) spanCount) -
                        outRect.top);
            }
        }
    }

    /**
     * Draws nothing beyond the default; the spacing comes purely from offsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
