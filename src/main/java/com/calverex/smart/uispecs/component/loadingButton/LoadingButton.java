package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The UI kit's button that waits: while loading it takes no clicks and shows an ellipsis for its text. */
public class LoadingButton extends AppCompatButton {

    private CharSequence normalText;
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            normalText = getText();
            setText("…");
        } else {
            setText(normalText);
        }
        setClickable(!loading);
    }

    public boolean isLoading() {
        return loading;
    }

    /** The background shown when the button is not loading. */
    public void setNormalDrawable(Drawable drawable) {
        setBackground(drawable);
    }
}
