package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves room below the list's last row, so it is not hidden under the edit bar. */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int mBottom;

    public BottomItemDecoration(Context context) {
        mBottom = Math.round(56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            outRect.bottom = mBottom;
        }
    }
}
