package com.calverex.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;

/** Shows a button row's text. */
public class ButtonTextViewHolder extends AbsTextViewHolder<ButtonTextBean> {
    private final TextView buttonView;

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
        buttonView = itemView.findViewById(R.id.menu_list_title);
    }

    @Override
    public void update(ButtonTextBean dataBean) {
        super.update(dataBean);
        buttonView.setText(dataBean.getText());
    }
}
