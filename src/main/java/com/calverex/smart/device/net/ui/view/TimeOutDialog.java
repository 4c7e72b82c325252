/*
 * Bottom dialog with a close button and a configure-again button. Each button dismisses the dialog
 * first, then notifies the listener if one is set. The error image is chosen from the theme's B4
 * color, and on tablets the content wraps its height.
 */
package com.calverex.smart.device.net.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.theme.ThingTheme;

public class TimeOutDialog extends BaseBottomDialog {

    private ImageView ivTimeout;
    private TimeOutDialogListener listener;

    /**
     * All setup happens in onCreate during the base constructor, so setListener can be called
     * afterwards.
     */
    public TimeOutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.net_pool_dialog_timeout);
         // The dialog closes even when no listener is set. The listener is read only at click
         // time.
         findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        findViewById(R.id.tv_config_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickConfigAgain();
                }
            }
        });
        ivTimeout = findViewById(R.id.iv_timeout);
        // A light B4 color picks the light image; otherwise the dark image is used.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4())) {
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_light);
        } else {
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_dark);
        }
    }

    @Override
    protected boolean constrainHeightOnPad() {
        return false;
    }

    public interface TimeOutDialogListener {
        void onClickConfigAgain();

        void onClickClose();
    }

    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }
}
