// Stand-in for the UI kit's text input field (the kit is not in the tree): a plain EditText that
// hands out what was typed.
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ThingEditTextView extends EditText {
    public ThingEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEditTextContent() {
        return getText().toString();
    }
}
