package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.List;

/**
 * Bottom list of the home's gateways to pair sub-devices through. An offline gateway can't be
 * chosen. Skipping (going on without a gateway) is offered only when not every found device
 * needs one; cancelling reports onCancel.
 */
public class BottomChooseGatewayDialog extends Dialog {

    public interface GatewayChooseListener {
        void onCancel();

        void onGatewayChoose(String gwId, String gwName);

        void onSkip();
    }

    private GatewayChooseListener listener;

    public BottomChooseGatewayDialog(Activity activity, List<DeviceGatewayBean> gateways, boolean isControlZigBeeSub) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(R.string.thing_activator_choose_gateway);
        content.addView(title);
        for (DeviceGatewayBean gateway : gateways) {
            TextView row = new TextView(activity);
            row.setPadding(0, pad, 0, pad);
            row.setText(gateway.isOnline() ? gateway.getName()
                    : gateway.getName() + " (" + activity.getString(R.string.thing_activator_gateway_offline) + ")");
            row.setEnabled(gateway.isOnline());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGatewayChoose(gateway.getDevId(), gateway.getName());
                }
            });
            content.addView(row);
        }
        if (!isControlZigBeeSub) {
            TextView skip = new TextView(activity);
            skip.setPadding(0, pad, 0, pad);
            skip.setText(R.string.thing_activator_skip);
            skip.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSkip();
                }
            });
            content.addView(skip);
        }
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setGatewayChooseListener(GatewayChooseListener listener) {
        this.listener = listener;
    }
}
