// Stand-in for the vendor UI kit's wheel picker (com.calverex.smart.widget.ThingPicker): the platform's
// NumberPicker; how many rows it shows at once is kept but not drawn differently.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ThingPicker extends NumberPicker {
    private int showItemCount = 3;

    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowItemCount(int count) {
        showItemCount = count;
    }

    public int getShowItemCount() {
        return showItemCount;
    }
}
