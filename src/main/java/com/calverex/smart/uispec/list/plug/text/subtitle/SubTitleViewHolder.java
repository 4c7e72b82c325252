/*
 * Holds the title and subtitle views of a clickable subtitle row and fills them from a
 * SubTitleClickableBean after the parent holder's own update.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class SubTitleViewHolder extends AbsTextViewHolder<SubTitleClickableBean> {
    private TextView title;
    private TextView subTitle;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.menu_list_title);
        subTitle = itemView.findViewById(R.id.menu_list_sub_title);
        // Runs once per holder, not on each bind. Only the third of the four drawable slots gets
        // the more icon, tinted with the N6 color of the theme's B6 set as read at construction.
        TextViewDrawableShader.setDrawable(subTitle,
                new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null},
                ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public void update(SubTitleClickableBean dataBean) {
        // The base update runs first; both texts are written afterwards.
        super.update(dataBean);
        title.setText(dataBean.getText());
        // A null or empty subtitle is written as an empty string, so a recycled holder never keeps
        // the previous row's subtitle.
        if (TextUtils.isEmpty(dataBean.getSubTitle())) {
            subTitle.setText("");
        } else {
            subTitle.setText(dataBean.getSubTitle());
        }
    }
}
