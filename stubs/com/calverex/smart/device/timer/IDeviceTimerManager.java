// Stand-in for the vendor device SDK's timer manager. There is no vendor cloud: the timers of each
// device or group (by id) are kept in the SDK stand-in's store (ThingCloudStore.timerTasks), by task
// name; every answer is read from there and comes back on the main looper.
package com.calverex.smart.device.timer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDeviceTimerManager {
    /** Time zone of each device, as the phone last sent it. */
    public final Map<String, String> deviceTimeZones = new HashMap<>();

    private final ThingCloudStore store = ThingCloudStore.get();

    private boolean known(String id, TimerDeviceTypeEnum type) {
        if (type == TimerDeviceTypeEnum.GROUP) {
            try {
                return ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id)) != null;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return store.getDevice(id) != null;
    }

    private static String taskKey(String taskName) {
        return taskName == null ? "" : taskName;
    }

    private synchronized Timer findTimer(String id, String timerId) {
        List<TimerTask> tasks = store.timerTasks.get(id);
        if (tasks == null) return null;
        for (TimerTask task : tasks) {
            for (Timer t : task.getTimerList()) if (t.getTimerId().equals(timerId)) return t;
        }
        return null;
    }

    private static void fill(Timer timer, ThingTimerBuilder builder) {
        JSONObject actions = JSON.parseObject(builder.getActions());
        timer.setTime(actions.getString("time"));
        timer.setValue(actions.getJSONObject("dps").toJSONString());
        timer.setLoops(builder.getLoops());
        timer.setStatus(builder.getStatus());
        timer.setRemark(builder.getAliasName());
        timer.setAppPush(builder.isAppPush());
    }

    public void addTimer(ThingTimerBuilder builder, IThingDataCallback<String> callback) {
        String id = builder.getDevId();
        if (!known(id, builder.getDeviceType())) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device or group " + id));
            return;
        }
        Timer timer = new Timer();
        try {
            fill(timer, builder);
        } catch (RuntimeException e) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "bad actions"));
            return;
        }
        timer.setTimerId(String.valueOf(store.nextId()));
        synchronized (this) {
            List<TimerTask> tasks = store.timerTasks.computeIfAbsent(id, k -> new ArrayList<>());
            TimerTask task = null;
            for (TimerTask t : tasks) if (taskKey(t.getCategory()).equals(taskKey(builder.getTaskName()))) task = t;
            if (task == null) {
                task = new TimerTask();
                task.setCategory(builder.getTaskName());
                tasks.add(task);
            }
            task.getTimerList().add(timer);
        }
        store.post(() -> callback.onSuccess(timer.getTimerId()));
    }

    public void updateTimer(ThingTimerBuilder builder, IResultCallback callback) {
        Timer timer = findTimer(builder.getDevId(), String.valueOf(builder.getTimerId()));
        if (timer == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no timer " + builder.getTimerId()));
            return;
        }
        try {
            synchronized (this) {
                fill(timer, builder);
            }
        } catch (RuntimeException e) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "bad actions"));
            return;
        }
        store.post(callback::onSuccess);
    }

    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update, IResultCallback callback) {
        List<Timer> timers = new ArrayList<>();
        for (String timerId : ids) {
            Timer t = findTimer(devId, timerId);
            if (t == null) {
                store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no timer " + timerId));
                return;
            }
            timers.add(t);
        }
        synchronized (this) {
            for (Timer t : timers) {
                if (update == TimerUpdateEnum.DELETE) {
                    for (TimerTask task : store.timerTasks.get(devId)) task.getTimerList().remove(t);
                } else {
                    t.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
                }
            }
        }
        store.post(callback::onSuccess);
    }

    public void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type, TimerUpdateEnum update, IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        synchronized (this) {
            List<TimerTask> tasks = store.timerTasks.get(devId);
            if (tasks != null) {
                for (TimerTask task : tasks) {
                    if (!taskKey(task.getCategory()).equals(taskKey(taskName))) continue;
                    for (Timer t : task.getTimerList()) ids.add(t.getTimerId());
                }
            }
        }
        updateTimerStatus(devId, type, ids, update, callback);
    }

    public void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback) {
        if (!known(devId, type)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no device or group " + devId));
            return;
        }
        List<TimerTask> copy;
        synchronized (this) {
            List<TimerTask> tasks = store.timerTasks.get(devId);
            copy = tasks == null ? new ArrayList<>() : JSON.parseArray(JSON.toJSONString(tasks), TimerTask.class);
        }
        store.post(() -> callback.onSuccess(copy));
    }

    public void updateDeviceTimeZone(String devId, String timeZoneId) {
        deviceTimeZones.put(devId, timeZoneId);
    }

    public void isSupportTimerNotice(String devId, TimerTypeEnum type, Business.ResultListener<Boolean> listener) {
        BusinessResponse response = new BusinessResponse();
        boolean found = known(devId, type == TimerTypeEnum.GROUP ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE);
        response.setSuccess(found);
        if (!found) {
            response.setErrorCode(ThingCloudStore.ERR_NOT_FOUND);
            response.setErrorMsg("no device or group " + devId);
        }
        store.post(() -> {
            if (found) listener.onSuccess(response, true, "timer.notice.support");
            else listener.onFailure(response, null, "timer.notice.support");
        });
    }

    /** The device's timers as the BLE timer list gives them; ids is a comma-joined filter ("" for all). */
    public void getUTCTimerList(String devId, String ids, Business.ResultListener<BleTimerUTCBean> listener) {
        List<String> wanted = TextUtils.isEmpty(ids) ? null : Arrays.asList(ids.split(","));
        BleTimerUTCBean bean = new BleTimerUTCBean();
        synchronized (this) {
            List<TimerTask> tasks = store.timerTasks.get(devId);
            if (tasks != null) {
                for (TimerTask task : tasks) {
                    for (Timer t : task.getTimerList()) {
                        if (wanted != null && !wanted.contains(t.getTimerId())) continue;
                        BleTimerUTCBean.TimersUTCBean u = new BleTimerUTCBean.TimersUTCBean();
                        u.setId(t.getTimerId());
                        u.setTime(t.getTime());
                        u.setLoops(t.getLoops());
                        u.setDps(t.getValue());
                        u.setDate("");
                        bean.getTimers().add(u);
                    }
                }
            }
        }
        BusinessResponse response = new BusinessResponse();
        response.setSuccess(true);
        store.post(() -> listener.onSuccess(response, bean, "timer.utc.list"));
    }

    public void onDestroy() {
    }
}
