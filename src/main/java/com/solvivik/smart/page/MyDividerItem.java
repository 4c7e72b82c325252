/*
 * Grid item decoration that spaces cells so the outer edges and the gaps between cells get close
 * to the same spacing. getItemOffsets asks the GridLayoutManager for the item's group and span
 * index. It gives the first group a leading margin and every item a trailing one, then splits the
 * cross-axis spacing across the spans.
 */
package com.solvivik.smart.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItem extends RecyclerView.ItemDecoration {

    private int verticalSpacing;// 垂直间隔
    private int horizontalSpacing;// 水平间隔

    @Override
    public void getItemOffsets(@NonNull Rect rect, View view, RecyclerView recyclerView,
                               RecyclerView.State state) {
        // This works only with a GridLayoutManager, because any other manager fails this cast.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) view.getLayoutParams();

        int currentPos = recyclerView.getChildAdapterPosition(view);

        int spanCount = layoutManager.getSpanCount();

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // In a vertical grid the group index is the row number, so only row 0 gets top
            // spacing.
            int spanGroupIndex =
                    layoutManager.getSpanSizeLookup().getSpanGroupIndex(currentPos, spanCount);
            // 第一行设置顶部间隔
            if (spanGroupIndex == 0) {
                rect.top = verticalSpacing;
            }
            // 所有项设置底部间隔
            rect.bottom = verticalSpacing;
            // Full-width items get the whole spacing on both sides.
            if (layoutParams.getSpanSize() == spanCount) {// 占满当前行
                rect.left = horizontalSpacing;
                rect.right = horizontalSpacing;
            } else {
                // With 2 spans and spacing 15, span 0 gets left 15 and right (int)(22.5-15)=7.
                // Span 1 gets left 7 and right (int)(22.5-7)=15. So each edge gets 15 and the
                // middle gap gets 14.
                rect.left = (int) ((spanCount - layoutParams.getSpanIndex()) / (spanCount * 1.0f)
                        * horizontalSpacing);
                rect.right = (int) ((spanCount + 1) * horizontalSpacing / (spanCount * 1.0f)
                        - rect.left);
            }
        } else {
            // Same scheme with the axes swapped: the group index is the column, and the span index
            // is the position within that column.
            int spanGroupIndex =
                    layoutManager.getSpanSizeLookup().getSpanGroupIndex(currentPos, spanCount);
            // 第一列设置左侧间隔
            if (spanGroupIndex == 0) {
                rect.left = horizontalSpacing;
            }
            // 所有项设置右侧间隔
            rect.right = horizontalSpacing;
            if (layoutParams.getSpanSize() == spanCount) {// 占满当前列
                rect.top = verticalSpacing;
                rect.bottom = verticalSpacing;
            } else {
                rect.top = (int) ((spanCount - layoutParams.getSpanIndex()) / (spanCount * 1.0f)
                        * verticalSpacing);
                rect.bottom = (int) ((spanCount + 1) * verticalSpacing / (spanCount * 1.0f)
                        - rect.top);
            }
        }

    }
}
