/*
 * Bottom-sliding XPopup panel whose content is the pop_home_add_device layout; it adds no
 * behaviour of its own beyond supplying that layout id.
 */
package com.solvivik.smart.home.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.home.R;

public class CustomShowAddPop extends BottomPopupView {


    public CustomShowAddPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_home_add_device;
    }
}
