// Stand-in for the vendor UI kit's common toolbar (not in the tree): a row with a back/left
// action, a title and right actions; the app's base activity tells it apart from its own title bar.
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

import java.util.ArrayList;
import java.util.List;

public class ThingCommonToolbar extends LinearLayout {
    private final LinearLayout left;
    private final TextView title;
    private final LinearLayout right;
    private final List<View> rightActions = new ArrayList<>();

    public ThingCommonToolbar(Context context) {
        this(context, null);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new LinearLayout(context);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ThingCommonToolbar setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public ThingCommonToolbar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    /** The bar row itself. */
    public View getToolbar() {
        return this;
    }

    /** Drops the line under the bar: this bar draws none. */
    public ThingCommonToolbar hideTitleBarLine() {
        return this;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /** A back arrow on the left that runs the listener. */
    public ThingCommonToolbar addBackAction(View.OnClickListener listener) {
        TextView back = new TextView(getContext());
        back.setText("<");
        back.setOnClickListener(listener);
        left.addView(back);
        return this;
    }

    public ThingCommonToolbar addLeftAction(ToolbarBean bean) {
        left.addView(actionView(bean));
        return this;
    }

    public ThingCommonToolbar addRightAction(ToolbarBean bean) {
        View view = actionView(bean);
        rightActions.add(view);
        right.addView(view);
        return this;
    }

    public View getRightAction(int index) {
        return index >= 0 && index < rightActions.size() ? rightActions.get(index) : null;
    }

    public ThingCommonToolbar removeAllRightActions() {
        rightActions.clear();
        right.removeAllViews();
        return this;
    }

    private View actionView(ToolbarBean bean) {
        View view;
        if (bean.getTextType() == ToolbarActionType.Icon) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(bean.getTextId());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(bean.getTextId());
            if (bean.getTypeFace() == TextType.Bold) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            view = text;
        }
        view.setOnClickListener(bean.getListener());
        return view;
    }

    public ThingCommonToolbar setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}
