// Stand-in for the vendor UI kit's clearable text field (not served): a text field and a clear button.
package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calverex.smart.widget.ThingEditText;

public class ThingCommonClearEditText extends LinearLayout {
    private final ThingEditText editText;

    public ThingCommonClearEditText(Context context) {
        this(context, null);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new ThingEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button clear = new Button(context);
        clear.setText("×");
        clear.setOnClickListener(v -> editText.setText(""));
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ThingEditText getEditText() {
        return editText;
    }

    public String getEditTextContent() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setEditTextStr(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    public void addEditTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }
}
