package com.calverex.smart.message.base.model.nodisturb;

/**
 * The do-not-disturb calls of {@link NodisturbModel}; results come back to the presenter's handler.
 */
public interface INoDisturbModel {
    void getNoDisturbStatus();

    void getNoDisturbDeviceList();

    void nodisturbSetting(boolean on);

    void noDisturbAddAlarm(String startTime, String endTime, String devIds, String cycleTime);

    void getNodisturbList();

    void removeNodisturb(long id);

    void editNodisturbAlarm(long timerId, String startTime, String endTime, String devList, String cycleTime);

    void onDestroy();
}
