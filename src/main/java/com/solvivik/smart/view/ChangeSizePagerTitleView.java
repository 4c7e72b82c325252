/*
 * Tab title for the MagicIndicator library that switches color, text size and fake bold when a tab
 * is selected or deselected. The switch is sudden, because the enter and leave callbacks are
 * empty. The content-bound methods report where the text sits inside the view, using its widest
 * line when the text has line breaks, so an indicator can match the text instead of the padded
 * view.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ChangeSizePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int normalColor;
    protected int selectedColor;
    /**
     * Used as sp by setTextSize(float); the default is 16 sp.
     */
    protected float normalSize = 16f;
    /**
     * Starts at 0 and has to be set before the first onSelected(), which applies it as the text
     * size.
     */
    protected float selectedSize;
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 10 dp of horizontal padding on each side; on overflow the text is cut to one line with
        // an ellipsis.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public ChangeSizePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(normalSize);
        TextPaint tp = this.getPaint();
        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // font.
        tp.setFakeBoldText(false);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(selectedSize);
        TextPaint tp = this.getPaint();
        tp.setFakeBoldText(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Vertical center plus half the font height (bottom minus top), measured from the view's
        // own top: height 100 and font height 40 give 70.
        return (int) (getHeight() / 2 + contentHeight / 2f);
    }

    @Override
    public int getContentLeft() {
        String text = "";
        Rect bounds = new Rect();
        // The widest line is chosen by character count, not measured width: "ab\ncdef" picks
        // "cdef".
        if (getText().toString().contains("\n")) {
            String[] arr = getText().toString().split("\\n");
            for (String anArr : arr) {

                if (anArr.length() > text.length()) {
                    text = anArr;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bounds);
        int contentWidth = bounds.width();

        // Assumes the text is centered: left 200, width 120 and text width 60 give 230.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        String text = "";
        Rect bounds = new Rect();
        if (getText().toString().contains("\n")) {
            String[] arr = getText().toString().split("\\n");
            for (String anArr : arr) {

                if (anArr.length() > text.length()) {
                    text = anArr;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bounds);
        int contentWidth = bounds.width();

        // The same example gives 290 on the right.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // The same example as getContentBottom() gives 30.
        return (int) (getHeight() / 2 - contentHeight / 2f);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Takes an int and stores it as a float, which is later applied as sp.
     */
    public void setNormalTextSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

}
