package com.calverex.smart.uispec.list.plug.text.title;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;

/** Shows a title row's text. */
public class TitleTextViewHolder extends AbsTextViewHolder<TitleTextBean> {
    private final TextView titleView;

    public TitleTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
    }

    @Override
    public void update(TitleTextBean dataBean) {
        super.update(dataBean);
        titleView.setText(dataBean.getText());
    }
}
