/*
 * Button built from a layout with a text label and a loading image, set up from custom XML
 * attributes for text, initial enabled state, scan style and background. setEnabled() also picks
 * the text color from the scan flag and Constants.connectMode. showLoading() and hideLoading()
 * pair the loading image's visibility with the enabled state.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvivik.smart.common.Constants;
import com.solvivik.tuya.R;

public class ButtonView extends LinearLayout {
    private ImageView loadingView;
    private TextView textView;
    /**
     * Read only from XML; init() sets it before its own setEnabled() call, so the first text color
     * already follows it.
     */
    boolean isScan=false;
    public ButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        String text="";
        boolean enable=false;
        int background=0;
        // With no attributes the button starts with empty text, disabled and on the default
        // background.
        if (attrs!=null && getContext()!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            text = typedArray.getString(R.styleable.CustomButton_text);
            // Defaults to false, so a button without this attribute starts disabled until code
            // enables it.
            enable = typedArray.getBoolean(R.styleable.CustomButton_enable, false);
            isScan = typedArray.getBoolean(R.styleable.CustomButton_is_scan, false);
             background = typedArray.getResourceId(R.styleable.CustomButton_background, 0);

            typedArray.recycle();
        }
        // Inflated with this as parent, so the layout's children are attached to this view
        // directly.
        View view = LayoutInflater.from(context).inflate(R.layout.red_btn_layout, this);
        setGravity(Gravity.CENTER);

        loadingView = view.findViewById(R.id.ivLoading);
        textView = view.findViewById(R.id.tvLogin);

        textView.setText(text);
        setEnabled(enable);
        // 0 means no background attribute was given, and selector_red_btn is used instead.
        if (background == 0) {
            background= R.drawable.selector_red_btn;
        }
        setBackground(getResources().getDrawable(background));
    }


    /**
     * 显示Loading
     */
    public void showLoading() {
        // Disabling the view while the loading image shows keeps taps from firing clicks until
        // hideLoading().
        setEnabled(false);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        setEnabled(true);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Scan-style buttons take their color from the enabled state alone and ignore connectMode.
        if (isScan){
            textView.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.white));
        }else{
            // In modes 5 and 9 the text is always color_333333, whether or not the button is
            // enabled.
            if (Constants.connectMode==5 || Constants.connectMode==9){
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }else {
                textView.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.white));
            }
        }
    }
}
