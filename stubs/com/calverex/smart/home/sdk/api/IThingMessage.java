// Stand-in for the vendor home SDK's message centre: answers from the messages ThingCloudStore holds.
// Alarm reports (type 1) are listed one row per device, its newest alarm, unread while any of the
// device's alarms is; a device's own list holds all its alarms. Reading marks messages read
// (the cloud calls "thing.m.msg.read.all" / "thing.m.msg.read.batch"), deleting removes them.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IThingMessage {

    private final ThingCloudStore store = ThingCloudStore.get();

    public IThingMessage() {
        Business.register("thing.m.msg.read.all", params -> {
            int type = Integer.parseInt(String.valueOf(params.getPostData().get("msgType")));
            markRead(type, null);
            return true;
        });
        Business.register("thing.m.msg.read.batch", params -> {
            int type = Integer.parseInt(String.valueOf(params.getPostData().get("msgType")));
            Object ids = params.getPostData().get("ids");
            markRead(type, ids == null ? new ArrayList<>() : Arrays.asList(String.valueOf(ids).split(",")));
            return true;
        });
    }

    /** Marks read the messages of a type: all of them (ids null) or those with the ids, for alarm
     * reports with every alarm of the same device. */
    private void markRead(int type, Collection<String> ids) {
        synchronized (store) {
            List<String> srcIds = new ArrayList<>();
            for (MessageBean bean : store.messages) {
                if (bean.getMsgType() == type && ids != null && ids.contains(bean.getId())) {
                    srcIds.add(bean.getMsgSrcId());
                }
            }
            for (MessageBean bean : store.messages) {
                if (bean.getMsgType() == type && (ids == null || ids.contains(bean.getId())
                        || (type == MessageType.MSG_REPORT.getType() && srcIds.contains(bean.getMsgSrcId())))) {
                    bean.setHasNotRead(false);
                }
            }
        }
    }

    private static MessageListBean page(List<MessageBean> all, int offset, int limit) {
        MessageListBean list = new MessageListBean();
        list.setTotalCount(all.size());
        list.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        return list;
    }

    /** The messages of a type, newest first; alarm reports one row per device. */
    public void getMessageListByMsgType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        List<MessageBean> rows = new ArrayList<>();
        synchronized (store) {
            Map<String, MessageBean> groups = new LinkedHashMap<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                MessageBean bean = store.messages.get(i);
                if (bean.getMsgType() != type.getType()) {
                    continue;
                }
                if (type != MessageType.MSG_REPORT) {
                    rows.add(bean);
                } else if (!groups.containsKey(bean.getMsgSrcId())) {
                    MessageBean group = copy(bean);
                    groups.put(bean.getMsgSrcId(), group);
                    rows.add(group);
                } else if (bean.isHasNotRead()) {
                    groups.get(bean.getMsgSrcId()).setHasNotRead(true);
                }
            }
        }
        MessageListBean result = page(rows, offset, limit);
        store.post(() -> callback.onSuccess(result));
    }

    /** The messages of a type from one source (a device), newest first. */
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean needPullEncKey,
                                         boolean withAttach, IThingDataCallback<MessageListBean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        List<MessageBean> rows = new ArrayList<>();
        synchronized (store) {
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                MessageBean bean = store.messages.get(i);
                if (bean.getMsgType() == type.getType() && String.valueOf(msgSrcId).equals(bean.getMsgSrcId())) {
                    rows.add(bean);
                }
            }
        }
        MessageListBean result = page(rows, offset, limit);
        store.post(() -> callback.onSuccess(result));
    }

    /** Deletes messages by their ids, and all alarm reports of the given sources (the list's row type
     * comes along and picks nothing more). */
    public void deleteMessageWithType(int msgType, List<String> ids, List<String> msgSrcIds, IBooleanCallback callback) {
        if ((ids == null || ids.isEmpty()) && (msgSrcIds == null || msgSrcIds.isEmpty())) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "Nothing to delete"));
            return;
        }
        synchronized (store) {
            store.messages.removeIf(bean -> (ids != null && ids.contains(bean.getId()))
                    || (bean.getMsgType() == MessageType.MSG_REPORT.getType() && msgSrcIds != null && msgSrcIds.contains(bean.getMsgSrcId())));
        }
        store.post(callback::onSuccess);
    }

    /** Which message kinds hold unread messages. */
    public void requestMessageNew(IThingDataCallback<MessageHasNew> callback) {
        MessageHasNew hasNew = new MessageHasNew();
        synchronized (store) {
            for (MessageBean bean : store.messages) {
                if (!bean.isHasNotRead()) {
                    continue;
                }
                if (bean.getMsgType() == MessageType.MSG_REPORT.getType()) hasNew.setAlarm(true);
                if (bean.getMsgType() == MessageType.MSG_FAMILY.getType()) hasNew.setFamily(true);
                if (bean.getMsgType() == MessageType.MSG_NOTIFY.getType()) hasNew.setNotification(true);
            }
        }
        store.post(() -> callback.onSuccess(hasNew));
    }

    /** The stand-in keeps no encrypted pictures, so no keys are handed out. */
    public void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests,
                                              IThingDataCallback<List<MessageEncryptImageKeyBean>> callback) {
        store.post(() -> callback.onSuccess(new ArrayList<>()));
    }

    // ---- do-not-disturb: the user's global switch and the periods, kept in ThingCloudStore ----

    public void getDeviceDNDSetting(IThingDataCallback<Boolean> callback) {
        boolean on;
        synchronized (store) {
            on = store.dndEnabled;
        }
        store.post(() -> callback.onSuccess(on));
    }

    public void setDeviceDNDSetting(boolean on, IThingDataCallback<Boolean> callback) {
        synchronized (store) {
            store.dndEnabled = on;
        }
        store.post(() -> callback.onSuccess(true));
    }

    public void getDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        ArrayList<DeviceAlarmNotDisturbVO> list = new ArrayList<>();
        synchronized (store) {
            for (DeviceAlarmNotDisturbVO vo : store.dndPeriods) {
                list.add(copy(vo));
            }
        }
        store.post(() -> callback.onSuccess(list));
    }

    /** The devices of each home the user has, to pick the ones a period covers. */
    public void getDNDDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        ArrayList<NodisturbDevicesBean> list = new ArrayList<>();
        for (HomeBean home : store.homeList()) {
            NodisturbDevicesBean bean = new NodisturbDevicesBean();
            bean.setHomeId(home.getHomeId());
            bean.setHomeName(home.getName());
            for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                NodisturbDevicesBean.DeviceBean item = new NodisturbDevicesBean.DeviceBean();
                item.setDevId(device.getDevId());
                item.setDevName(device.getName());
                bean.getDevices().add(item);
            }
            list.add(bean);
        }
        store.post(() -> callback.onSuccess(list));
    }

    /** Adds a period; an empty device list covers all devices. Answers the new period's id. */
    public void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops,
                                    IThingDataCallback<Long> callback) {
        if (!validPeriod(startTime, endTime, loops)) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "start, end and weekdays are needed"));
            return;
        }
        DeviceAlarmNotDisturbVO vo = new DeviceAlarmNotDisturbVO();
        vo.setId(store.nextId());
        fill(vo, startTime, endTime, devIds, loops);
        synchronized (store) {
            store.dndPeriods.add(vo);
        }
        store.post(() -> callback.onSuccess(vo.getId()));
    }

    public void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String devIds, String loops,
                                     IThingDataCallback<Boolean> callback) {
        DeviceAlarmNotDisturbVO vo = findPeriod(timerId);
        if (vo == null || !validPeriod(startTime, endTime, loops)) {
            store.post(() -> callback.onError(vo == null ? ThingCloudStore.ERR_NOT_FOUND : ThingCloudStore.ERR_PARAM,
                    "no such period, or start, end and weekdays missing"));
            return;
        }
        synchronized (store) {
            fill(vo, startTime, endTime, devIds, loops);
        }
        store.post(() -> callback.onSuccess(true));
    }

    public void removeDNDWithTimerId(long timerId, IThingDataCallback<Boolean> callback) {
        DeviceAlarmNotDisturbVO vo = findPeriod(timerId);
        if (vo == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "no such period"));
            return;
        }
        synchronized (store) {
            store.dndPeriods.remove(vo);
        }
        store.post(() -> callback.onSuccess(true));
    }

    /** Requests answer at once here, so none is left to cancel. */
    public void cancelAll() {
    }

    private DeviceAlarmNotDisturbVO findPeriod(long id) {
        synchronized (store) {
            for (DeviceAlarmNotDisturbVO vo : store.dndPeriods) {
                if (vo.getId() == id) {
                    return vo;
                }
            }
        }
        return null;
    }

    private static boolean validPeriod(String startTime, String endTime, String loops) {
        return startTime != null && !startTime.isEmpty() && endTime != null && !endTime.isEmpty()
                && loops != null && loops.matches("[01]{7}");
    }

    private static void fill(DeviceAlarmNotDisturbVO vo, String startTime, String endTime, String devIds, String loops) {
        vo.setStartTime(startTime);
        vo.setEndTime(endTime);
        vo.setLoops(loops);
        vo.setDevIds(devIds == null ? "" : devIds);
        vo.setAllDevIds(devIds == null || devIds.isEmpty());
    }

    private static DeviceAlarmNotDisturbVO copy(DeviceAlarmNotDisturbVO vo) {
        DeviceAlarmNotDisturbVO copy = new DeviceAlarmNotDisturbVO();
        copy.setId(vo.getId());
        fill(copy, vo.getStartTime(), vo.getEndTime(), vo.getDevIds(), vo.getLoops());
        return copy;
    }

    private static MessageBean copy(MessageBean bean) {
        MessageBean copy = new MessageBean();
        copy.setId(bean.getId());
        copy.setMsgSrcId(bean.getMsgSrcId());
        copy.setHomeId(bean.getHomeId());
        copy.setTime(bean.getTime());
        copy.setMsgType(bean.getMsgType());
        copy.setAlarmType(bean.getAlarmType());
        copy.setMsgTypeContent(bean.getMsgTypeContent());
        copy.setMsgContent(bean.getMsgContent());
        copy.setActionURL(bean.getActionURL());
        copy.setAttachPics(bean.getAttachPics());
        copy.setAttachVideos(bean.getAttachVideos());
        copy.setAttachAudios(bean.getAttachAudios());
        copy.setHasNotRead(bean.isHasNotRead());
        return copy;
    }
}
