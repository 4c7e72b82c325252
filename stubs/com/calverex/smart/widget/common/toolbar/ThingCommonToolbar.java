// Stand-in for the vendor UI kit's common toolbar (not in the tree): a toolbar view the app's base
// activity tells apart from its own title bar.
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class ThingCommonToolbar extends Toolbar {
    public ThingCommonToolbar(Context context) {
        super(context);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
