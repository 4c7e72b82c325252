// Stand-in for the vendor UI kit's settings cell: an icon, a title with a caption below it, and on the
// right the cell's info (a text, a switch, a function button or a custom view) and an arrow. A layout gives
// its title as android:text.
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class ThingCommonCell extends LinearLayout {
    /** Info kinds: a text, a switch, a function button, a custom view. */
    public static final int INFO_TEXT = 0;
    public static final int INFO_SWITCH = 2;
    public static final int INFO_FUNCTION_BUTTON = 3;
    public static final int INFO_CUSTOM = 4;

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView captionView;
    private final TextView infoTextView;
    private final Switch infoSwitch;
    private final ImageView functionButton;
    private final FrameLayout customContainer;
    private final ImageView arrowView;

    public ThingCommonCell(Context context) {
        this(context, null);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(pad * 2, pad * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        captionView = new TextView(context);
        captionView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(captionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoTextView = new TextView(context);
        addView(infoTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        infoSwitch = new Switch(context);
        infoSwitch.setVisibility(GONE);
        addView(infoSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        functionButton = new ImageView(context);
        functionButton.setVisibility(GONE);
        addView(functionButton, new LayoutParams(pad * 2, pad * 2));
        customContainer = new FrameLayout(context);
        customContainer.setVisibility(GONE);
        addView(customContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setId(com.calverex.smart.uispecs.R.id.arrowView);
        arrowView.setImageResource(com.calverex.smart.uispecs.R.drawable.thing_cell_arrow);
        arrowView.setVisibility(GONE);
        addView(arrowView, new LayoutParams(pad, pad));
        // A layout gives the cell's title as its android:text.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setCaption(CharSequence caption) {
        captionView.setText(caption);
        captionView.setVisibility(caption == null || caption.length() == 0 ? GONE : VISIBLE);
    }

    public TextView getCaptionView() {
        return captionView;
    }

    public void setInfoText(CharSequence text) {
        infoTextView.setText(text);
    }

    /** The info text of a value that changes while the cell shows. */
    public void setInfoTextByDynamic(String text) {
        setInfoType(INFO_TEXT);
        setInfoText(text);
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public void setShowIcon(boolean show) {
        iconView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(String uri) {
        iconView.setImageURI(uri == null ? null : Uri.parse(uri));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setShowArrow(boolean show) {
        arrowView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Which info shows on the right: 0 a text, 2 a switch, 3 a function button, 4 a custom view. */
    public void setInfoType(int type) {
        infoTextView.setVisibility(type == INFO_TEXT ? VISIBLE : GONE);
        infoSwitch.setVisibility(type == INFO_SWITCH ? VISIBLE : GONE);
        functionButton.setVisibility(type == INFO_FUNCTION_BUTTON ? VISIBLE : GONE);
        customContainer.setVisibility(type == INFO_CUSTOM ? VISIBLE : GONE);
    }

    public void setInfoSwitchChecked(boolean checked) {
        setInfoType(INFO_SWITCH);
        infoSwitch.setChecked(checked);
    }

    public void setOnInfoSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        infoSwitch.setOnCheckedChangeListener(listener);
    }

    public void setInfoFunctionButtonImage(Drawable drawable) {
        functionButton.setImageDrawable(drawable);
    }

    /** A view of the caller's in place of the function button. */
    public void setInfoFunctionButton(View view) {
        setInfoCustomView(view);
    }

    public void setInfoCustomView(View view) {
        setInfoType(INFO_CUSTOM);
        customContainer.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        customContainer.addView(view);
    }

    /** Corner radii in dp: top left, top right, bottom right, bottom left. */
    public void setCornerRadii(float[] radii) {
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{radii[0] * d, radii[0] * d, radii[1] * d, radii[1] * d,
                radii[2] * d, radii[2] * d, radii[3] * d, radii[3] * d});
        setBackground(background);
    }

    public void setArrowImage(int resId) {
        arrowView.setImageResource(resId);
        arrowView.setImageTintList(null);
    }

    public void setArrowImage(int resId, int tint) {
        arrowView.setImageResource(resId);
        arrowView.setImageTintList(android.content.res.ColorStateList.valueOf(tint));
    }
}
