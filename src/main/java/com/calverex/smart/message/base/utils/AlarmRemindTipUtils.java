package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** Whether the user closed the phone/SMS alarm reminder tip of the message centre. */
public class AlarmRemindTipUtils {
    private static final String KEY_CLOSED = "message_alarm_remind_tip_closed";

    public static boolean isClosed() {
        return PreferencesUtil.getBoolean(KEY_CLOSED, false);
    }

    public static void close() {
        PreferencesUtil.set(KEY_CLOSED, true);
    }
}
