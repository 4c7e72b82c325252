/*
 * Holds the views of a clickable text row: a title, a red-dot indicator and a themed icon on the
 * more view. Views are looked up once in the constructor and filled from a ClickableTextBean on
 * each bind.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {
    private final TextView titleView;
    private final View mView;
    private ImageView ivRedDot;

    public ImageView getIvRedDot() {
        return ivRedDot;
    }

    public ClickableTextViewHolder(View itemView) {
        super(itemView);

        mView = itemView.findViewById(R.id.fl_item);
        titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
        ivRedDot = (ImageView) itemView.findViewById(R.id.iv_red_dot);

        TextView ivMore = (TextView) itemView.findViewById(R.id.iv_more);
        // Only the third slot of the drawable array is filled, and it is tinted with ThingTheme's
        // B6().getN6() colour. This is set once at creation, not on each bind.
        TextViewDrawableShader.setDrawable(ivMore, new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(),R.drawable.baselist_text_more), null}, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getmView() {
        return mView;
    }

    @Override
    public void update(ClickableTextBean dataBean) {
        // Must run first so the row tag holds this bean for Clickable's click handler.
        super.update(dataBean);

        titleView.setText(dataBean.getText());
        // Uses GONE rather than INVISIBLE, so a hidden dot takes up no space.
        ivRedDot.setVisibility(dataBean.hasNew() ? View.VISIBLE : View.GONE);
    }
}
