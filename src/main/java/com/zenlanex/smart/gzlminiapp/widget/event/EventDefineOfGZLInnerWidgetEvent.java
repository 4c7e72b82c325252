/*
 * Declares three integer event channels on the live bus: dismiss carries a dialog's hashCode,
 * while close and show carry the host's dialog id.
 */
package com.zenlanex.smart.gzlminiapp.widget.event;

import com.calverex.android.eventbus.ThingLiveData;

public interface EventDefineOfGZLInnerWidgetEvent {

    /**
     * 消失事件
     */
    ThingLiveData<Integer> dismissEvent();

    /**
     * 关闭事件
     */
    ThingLiveData<Integer> closeEvent();

    /**
     * 显示小程序弹窗
     */
    ThingLiveData<Integer> showDialog();
}
