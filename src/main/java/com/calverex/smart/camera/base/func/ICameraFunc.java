package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One function of a camera settings screen: whether the camera supports it, the rows it shows and
 * what a row event does. Results go to the handler as messages.
 */
public interface ICameraFunc {
    enum OPERATE_TYPE { CLICK, SWITCH, CHECK }

    String getId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler);

    /** A slider row was moved to value. */
    default void onProgress(String id, int value, Handler handler) {
    }
}
