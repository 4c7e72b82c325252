package com.calverex.smart.message.base.view;

import java.util.Set;

/** The screen that adds or edits one do-not-disturb period, as its presenter drives it. */
public interface INoDisturbSettingView {
    void setSelectedDevice(Set<String> selected);

    void setRepeateTime(String dayMode);

    void saveAlarmSuccess();

    void showLoading(boolean show);
}
