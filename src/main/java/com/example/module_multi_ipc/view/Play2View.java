package com.example.module_multi_ipc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second lens's live view of a dual-lens camera; it plays like PlayView.
 */
public class Play2View extends PlayView {
    public Play2View(Context context) {
        super(context);
    }

    public Play2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
