// Stand-in for the vendor UI kit's RecyclerViewUtils: readies a menu list (fixed size, no change
// animation).
package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    public static void initRecycler(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
    }
}
