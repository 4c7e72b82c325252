// Stand-in for the vendor UI-spec library's adaptive list item (not served): a row whose short title
// is the TextView tv_short_title.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdaptiveItemView extends LinearLayout {

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView shortTitle = new TextView(context);
        shortTitle.setId(com.calverex.smart.uispecs.R.id.tv_short_title);
        addView(shortTitle);
    }
}
