/*
 * Binds a SwitchTextBean to a row with a title and a SwitchButton, storing the bean as the
 * switch's tag so the shared change listener can find it.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public class SwitchTextViewHolder extends AbsTextViewHolder<SwitchTextBean> {

    private final TextView titleView;
    private final SwitchButton sSb;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
        sSb = itemView.findViewById(R.id.sb_subtitle);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SwitchButton getsSb() {
        return sSb;
    }

    public void updateSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        sSb.setOnCheckedChangeListener(listener);
    }

    @Override
    public void update(SwitchTextBean dataBean) {
        super.update(dataBean);
        // Set before the checked state is touched, so a listener fired by the change below reads
        // this bean, not the one the recycled row held.
        sSb.setTag(dataBean);

        titleView.setText(dataBean.getText());
        // The switch moves only when it differs from the bean: an open bean on an unchecked switch
        // checks it, a closed bean on a checked switch unchecks it, and matching states leave it
        // alone.
        if (dataBean.isOpen()) {
            if (!sSb.isChecked()) {
                sSb.setCheckedImmediately(dataBean.isOpen());
            }
        } else {
            if (sSb.isChecked()) {
                sSb.setCheckedImmediately(dataBean.isOpen());
            }
        }


    }
}
