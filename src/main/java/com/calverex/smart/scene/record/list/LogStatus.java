/*
 * Row model for the scene log list. It turns an ExecuteLogItem into display fields: a formatted
 * date, month and day strings, weekday text, and an executeResult mapped onto ExecuteStatus
 * values. The mapping constructor copies the rule id and rule name into sceneId and
 * executeMessage. It also keeps the raw execTime, result message, event id and run mode next to
 * the formatted strings. The no-argument constructor and the setters allow rows to be built by
 * hand.
 */
package com.calverex.smart.scene.record.list;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.model.constant.ExecuteResult;
import com.calverex.smart.scene.model.log.ExecuteLogItem;

public class LogStatus {
    private String date;
    private String day;
    private String eventId;
    private String execResultMsg;
    private long execTime;
    private String executeMessage;
    private int executeResult;
    private String month;
    private String runMode;
    private String sceneId;
    /**
     * Stays -1 for rows built with the no-argument constructor until setType is called, while the
     * mapping constructor always overwrites it.
     */
    private int type = -1;
    private String weekend;

    public String getDate() {
        return this.date;
    }

    public String getDay() {
        return this.day;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getExecResultMsg() {
        return this.execResultMsg;
    }

    public long getExecTime() {
        return this.execTime;
    }

    public String getExecuteMessage() {
        return this.executeMessage;
    }

    public int getExecuteResult() {
        return this.executeResult;
    }

    public String getMonth() {
        return this.month;
    }

    public String getRunMode() {
        return this.runMode;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public int getType() {
        return this.type;
    }

    public String getWeekend() {
        return this.weekend;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setExecuteMessage(String executeMessage) {
        this.executeMessage = executeMessage;
    }

    public void setExecuteResult(int executeResult) {
        this.executeResult = executeResult;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public LogStatus() {
    }

    public LogStatus(ExecuteLogItem executeLogItem, int type) {
        this.sceneId = executeLogItem.getRuleId();
        this.executeMessage = executeLogItem.getRuleName();
        TimeUtil timeUtil = TimeUtil.INSTANCE;
        // Only formatY receives the application context from MicroContext; the other fields use
        // plain pattern formatting.
        this.date = timeUtil.formatY(MicroContext.getApplication(), executeLogItem.getExecTime());
        // "MM" and "dd" give zero-padded text, such as "03", which Integer.parseInt below reads
        // back as 3.
        this.month = timeUtil.format(executeLogItem.getExecTime(), "MM");
        this.day = timeUtil.format(executeLogItem.getExecTime(), "dd");
        // The year is formatted and then parsed so that formatWeekDayString gets numeric year,
        // month and day. For example, month "03" and day "07" are passed as 3 and 7.
        this.weekend = timeUtil.formatWeekDayString(Integer.parseInt(timeUtil.format(executeLogItem.getExecTime(), "yyyy")), Integer.parseInt(this.month), Integer.parseInt(this.day));
        this.type = type;
        // Failed and partly successful runs are both shown as failures
        if (executeLogItem.getExecResult() == ExecuteResult.EXECUTE_RESULT_FAILURE.getValue() || executeLogItem.getExecResult() == ExecuteResult.EXECUTE_RESULT_PART_SUCCESS.getValue()) {
            this.executeResult = ExecuteStatus.EXECUTE_FAILURE_TYPE.getValue();
        } else if (executeLogItem.getExecResult() == ExecuteResult.EXECUTE_RESULT_SUCCESS.getValue()) {
            this.executeResult = ExecuteStatus.EXECUTE_SUCCESS_TYPE.getValue();
        } else {
            this.executeResult = ExecuteStatus.EXECUTE_RUNNING_TYPE.getValue();
        }
        this.execResultMsg = executeLogItem.getExecResultMsg();
        this.execTime = executeLogItem.getExecTime();
        this.eventId = executeLogItem.getEventId();
        this.runMode = executeLogItem.getRunMode();
    }
}
