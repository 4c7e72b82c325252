package com.calverex.smart.uispecs.component.mask.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.uispecs.component.mask.bean.MaskBean;
import com.calverex.smart.uispecs.component.mask.listener.DismissListener;
import com.calverex.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen see-through window over the activity that shows the guide masks on top of each
 * other; a tap takes the top mask away (if it allows), and the window closes with the last one.
 */
public class MaskFragment extends Dialog {
    private final FrameLayout container;
    private final List<MaskDismissCallback> callbacks = new ArrayList<>();

    public MaskFragment(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        container = new FrameLayout(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addMaskDismissCallback(MaskDismissCallback callback) {
        callbacks.add(callback);
    }

    public void addMask(MaskBean maskBean, DismissListener dismissListener) {
        View mask = LayoutInflater.from(getContext()).inflate(maskBean.getLayoutId(), container, false);
        mask.setOnClickListener(v -> {
            if (!maskBean.isTouchDismiss()) {
                return;
            }
            container.removeView(mask);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            for (MaskDismissCallback callback : new ArrayList<>(callbacks)) {
                callback.onMaskDismiss(maskBean.getLayoutId());
            }
            if (container.getChildCount() == 0) {
                dismiss();
            }
        });
        container.addView(mask);
    }
}
