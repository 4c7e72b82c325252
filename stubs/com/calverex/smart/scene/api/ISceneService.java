// Stand-in for the vendor scene SDK's service (scene list, detail, save, execute, logs,
// recommendations, conditions, actions). It answers from the one in-memory ThingCloudStore and
// calls back on the main looper, as the SDK does.
package com.calverex.smart.scene.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.RecommendScene;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.log.LogDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ISceneService {

    /** Category of the devices that lock-member conditions are built on. */
    public static final String CATEGORY_LOCK = "lock";

    private final DeviceService deviceService = new DeviceService();
    private final LogService logService = new LogService();
    private final ConditionService conditionService = new ConditionService();
    private final BaseService baseService = new BaseService();
    private final ActionService actionService = new ActionService();
    private final RecommendService recommendService = new RecommendService();

    public DeviceService deviceService() {
        return deviceService;
    }

    public ActionService actionService() {
        return actionService;
    }

    public BaseService baseService() {
        return baseService;
    }

    public RecommendService recommendService() {
        return recommendService;
    }

    public ConditionService conditionService() {
        return conditionService;
    }

    public LogService logService() {
        return logService;
    }

    static <T> void success(IResultCallback<T> callback, T value) {
        ThingCloudStore.get().post(() -> callback.onSuccess(value));
    }

    static <T> void error(IResultCallback<T> callback, String code) {
        ThingCloudStore.get().post(() -> callback.onError(code, code));
    }

    /** The home's devices whose category is the given one, or all of them for null. */
    static List<String> deviceIds(long homeId, String category) {
        ThingCloudStore store = ThingCloudStore.get();
        synchronized (store) {
            HomeBean home = store.getHome(homeId);
            if (home == null) {
                return null;
            }
            List<String> ids = new ArrayList<>();
            for (DeviceBean device : home.getDeviceList()) {
                if (category == null || category.equals(device.category)) {
                    ids.add(device.devId);
                }
            }
            return ids;
        }
    }

    /** Devices that scene conditions and actions can use. */
    public static class DeviceService {

        public void getConditionDeviceIdAll(long homeId, IResultCallback<List<String>> callback) {
            answer(deviceIds(homeId, null), callback);
        }

        public void getLockDeviceIdAll(long homeId, IResultCallback<List<String>> callback) {
            answer(deviceIds(homeId, CATEGORY_LOCK), callback);
        }

        private static void answer(List<String> ids, IResultCallback<List<String>> callback) {
            if (ids == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, ids);
            }
        }
    }

    /** Run logs: the steps recorded for each action run, by action id. */
    public static class LogService {
        private final Map<String, List<LogDetail>> details = new HashMap<>();

        /** Records the steps of one action run (what executing a scene does in the cloud). */
        public synchronized void record(String actionId, List<LogDetail> steps) {
            details.put(actionId, new ArrayList<>(steps));
        }

        public void getLogDetail(String actionId, IResultCallback<List<LogDetail>> callback) {
            List<LogDetail> steps;
            synchronized (this) {
                steps = details.get(actionId);
            }
            if (steps == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, new ArrayList<>(steps));
            }
        }
    }

    /** Condition kinds the service offers. */
    public static class ConditionService {
        /** Entity type of weather conditions. */
        public static final int ENTITY_TYPE_WEATHER = 3;

        /** The weather kinds this service watches: sub-entity id and name. */
        private static final String[][] WEATHER = {
                {"temp", "Temperature"},
                {"humidity", "Humidity"},
                {"condition", "Weather"},
                {"sunsetrise", "Sunset/Sunrise"},
                {"windSpeed", "Wind speed"},
        };

        public void getConditionAll(long homeId, boolean showFaceDevice, String extra,
                                    IResultCallback<ConditionItemList> callback) {
            if (ThingCloudStore.get().getHome(homeId) == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            List<ConditionItem> env = new ArrayList<>();
            for (String[] kind : WEATHER) {
                ConditionItem item = new ConditionItem();
                item.setEntityType(ENTITY_TYPE_WEATHER);
                item.setEntitySubId(kind[0]);
                item.setEntityName(kind[1]);
                env.add(item);
            }
            ConditionItemList list = new ConditionItemList();
            list.setEnvConds(env);
            success(callback, list);
        }
    }

    /** Scenes of a home. */
    public static class BaseService {
        /** The most scenes one home may hold. */
        public static final int SCENE_LIMIT = 100;

        public void getSceneCreateLimit(long homeId, IResultCallback<Integer> callback) {
            if (ThingCloudStore.get().getHome(homeId) == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, SCENE_LIMIT);
            }
        }

        public void deleteSceneWithHomeId(long homeId, String sceneId, IResultCallback<Boolean> callback) {
            ThingCloudStore store = ThingCloudStore.get();
            boolean removed;
            synchronized (store) {
                List<NormalScene> list = store.scenes.get(homeId);
                removed = list != null && list.removeIf(scene -> sceneId.equals(scene.getId()));
            }
            if (removed) {
                success(callback, true);
            } else {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            }
        }

        /** Shows the given scenes in the given rooms of the home (and in no others). */
        public void modifySceneRooms(long homeId, List<String> sceneIds, List<Long> roomIds,
                                     IResultCallback<Boolean> callback) {
            ThingCloudStore store = ThingCloudStore.get();
            boolean found = false;
            synchronized (store) {
                List<NormalScene> list = store.scenes.get(homeId);
                if (list != null) {
                    for (NormalScene scene : list) {
                        if (sceneIds.contains(scene.getId())) {
                            scene.setRoomIds(new ArrayList<>(roomIds));
                            found = true;
                        }
                    }
                }
            }
            if (found) {
                success(callback, true);
            } else {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            }
        }
    }

    /** Scene templates recommended for a home. */
    public static class RecommendService {
        private final Map<Long, List<RecommendScene>> recommends = new HashMap<>();

        /** Adds a template to a home's recommendations (what the cloud's curation does). */
        public synchronized void addRecommend(long homeId, RecommendScene scene) {
            recommends.computeIfAbsent(homeId, k -> new ArrayList<>()).add(scene);
        }

        public void getRecommendList(long homeId, IResultCallback<List<RecommendScene>> callback) {
            if (ThingCloudStore.get().getHome(homeId) == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            List<RecommendScene> list;
            synchronized (this) {
                list = new ArrayList<>(recommends.getOrDefault(homeId, new ArrayList<>()));
            }
            success(callback, list);
        }
    }

    /**
     * The paid notification services of scene actions (SMS, phone call): a billing stand-in, so
     * they are off unless a test's own call turns them on.
     */
    public static class ActionService {
        private boolean smsOn;
        private boolean mobileOn;

        public synchronized void setServiceStatus(boolean sms, boolean mobile) {
            smsOn = sms;
            mobileOn = mobile;
        }

        public void getSmsServiceStatus(IResultCallback<Boolean> callback) {
            boolean on;
            synchronized (this) {
                on = smsOn;
            }
            success(callback, on);
        }

        public void getMobileServiceStatus(IResultCallback<Boolean> callback) {
            boolean on;
            synchronized (this) {
                on = mobileOn;
            }
            success(callback, on);
        }
    }
}
