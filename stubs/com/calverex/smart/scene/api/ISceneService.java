// Stand-in for the vendor scene SDK's service (scene list, detail, save, execute, logs,
// recommendations, conditions and the cities weather is watched in, actions). It answers from the one in-memory ThingCloudStore and
// calls back on the main looper, as the SDK does; its change flows report each change of a stored
// scene and each added recommendation, as the cloud's messages do.
package com.calverex.smart.scene.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.RecommendScene;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.log.LogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.calverex.smart.scene.model.constant.ExecuteResult;

import com.calverex.smart.scene.home.tab.SceneChange;
import com.calverex.smart.scene.model.home.RecommendSceneUpdate;
import com.calverex.smart.scene.model.home.SceneChangeTypeV1;
import com.calverex.smart.scene.model.home.SceneUpdate;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.ArrayList;
import java.util.Arrays;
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
    private final ExecuteService executeService = new ExecuteService();
    private final ExtService extService = new ExtService();
    private final RecommendService recommendService = new RecommendService();

    /** The cloud's scene change messages: each save, change, switch or delete of a stored scene. */
    private static final MutableSharedFlow<SceneChange> SCENE_CHANGES =
            SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    /** The cloud's recommendation change messages: each recommendation added to a home. */
    private static final MutableSharedFlow<RecommendSceneUpdate> RECOMMEND_UPDATES =
            SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);

    static void changed(String sceneId, SceneChangeTypeV1 type) {
        SCENE_CHANGES.tryEmit(new SceneChange(sceneId, type));
    }

    public Flow<SceneChange> loadSceneChangeFlow() {
        return SCENE_CHANGES;
    }

    public Flow<RecommendSceneUpdate> loadRecommendSceneUpdateFlow() {
        return RECOMMEND_UPDATES;
    }

    /** Scenes moved between gateways: this cloud has no gateways, so none is ever reported. */
    public Flow<SceneUpdate> loadSceneUpdateFlow() {
        return FlowKt.emptyFlow();
    }

    public DeviceService deviceService() {
        return deviceService;
    }

    public ExecuteService executeService() {
        return executeService;
    }

    public ExtService extService() {
        return extService;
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

    /** Puts a condition's schema in [detail]: value kinds compare with "<", "==", ">", the others with "==". */
    static void schema(ConditionItemDetail detail, String id, Map<String, Object> property, List<List<Object>> options) {
        detail.setProperty(new com.calverex.smart.scene.model.condition.ConditionItemProperty(id, new HashMap<>(property)));
        detail.setOperators("value".equals(property.get("type")) ? Arrays.asList("<", "==", ">") : Arrays.asList("=="));
        detail.setValueRangeJson(new ArrayList<>(options));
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

        /** The data points of a device that actions can set. */
        public void getActionDeviceDpAll(String devId, IResultCallback<List<ActionDeviceDataPointList>> callback) {
            DeviceBean device = ThingCloudStore.get().getDevice(devId);
            if (device == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            success(callback, actionDps(device));
        }

        /** The data points of a group's first device that actions can set. */
        public void getActionGroupDeviceDpAll(String groupId, IResultCallback<List<ActionDeviceDataPointList>> callback) {
            GroupBean group = null;
            try {
                group = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
            } catch (NumberFormatException ignored) {
                // not a group id: no group
            }
            List<DeviceBean> members = group == null ? null : group.getDeviceBeans();
            if (members == null || members.isEmpty()) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            success(callback, actionDps(members.get(0)));
        }

        /** The data points of a device that conditions can watch. */
        public void getConditionDeviceDpAll(String devId, IResultCallback<List<ConditionItemDetail>> callback) {
            DeviceBean device = ThingCloudStore.get().getDevice(devId);
            if (device == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            List<ConditionItemDetail> list = new ArrayList<>();
            if (device.getSchemaMap() != null) {
                for (Map.Entry<String, SchemaBean> e : device.getSchemaMap().entrySet()) {
                    ConditionItemDetail detail = new ConditionItemDetail();
                    detail.setEntityId(devId);
                    detail.setEntitySubId(e.getKey());
                    detail.setEntityName(e.getValue().getName());
                    detail.setEntityType(1);
                    detail.setNewIcon(device.getIconUrl());
                    JSONObject property = schemaProperty(e.getValue());
                    schema(detail, e.getKey(), property, options(property));
                    list.add(detail);
                }
            }
            success(callback, list);
        }

        /** The devices and groups of a home that actions can use. */
        public void getActionDeviceIdAll(long homeId, IResultCallback<ActionDeviceGroupId> callback) {
            List<String> ids = deviceIds(homeId, null);
            if (ids == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            success(callback, new ActionDeviceGroupId(ids, new ArrayList<>()));
        }

        private static List<ActionDeviceDataPointList> actionDps(DeviceBean device) {
            List<ActionDeviceDataPointList> list = new ArrayList<>();
            if (device.getSchemaMap() != null) {
                for (Map.Entry<String, SchemaBean> e : device.getSchemaMap().entrySet()) {
                    ActionDeviceDataPointList dp = new ActionDeviceDataPointList();
                    dp.setDpId(Integer.parseInt(e.getKey()));
                    dp.setDpName(e.getValue().getName());
                    // one common (not light) function a data point, under the data point's name
                    dp.setId(Long.parseLong(e.getKey()));
                    dp.setFunctionName(e.getValue().getName() != null ? e.getValue().getName() : e.getValue().getCode());
                    dp.setDataPoints(java.util.Collections.singletonList(actionDpDetail(device, e.getKey(), e.getValue())));
                    list.add(dp);
                }
            }
            return list;
        }

        /**
         * A data point as an action sets it: its schema property with the type in it, the options of
         * a boolean (on, off) or enum (its range) data point, and the value the device holds now.
         */
        private static ActionDeviceDataPointDetail actionDpDetail(DeviceBean device, String dpId, SchemaBean schema) {
            ActionDeviceDataPointDetail detail = new ActionDeviceDataPointDetail();
            detail.setId(Long.parseLong(dpId));
            detail.setDpId(Integer.parseInt(dpId));
            detail.setDpName(schema.getName() != null ? schema.getName() : schema.getCode());
            detail.setValueType(schema.getCode());
            JSONObject property = schemaProperty(schema);
            detail.setDpProperty(property.toJSONString());
            JSONArray range = new JSONArray();
            range.addAll(options(property));
            if (!range.isEmpty()) {
                detail.setValueRangeJson(range.toJSONString());
            }
            if (device.getDps() != null) {
                detail.setDefaultValue(device.getDps().get(dpId));
            }
            return detail;
        }

        /** The schema's property (range, step, scale, unit ...) with its type in it. */
        private static JSONObject schemaProperty(SchemaBean schema) {
            JSONObject property = schema.getProperty() == null || schema.getProperty().isEmpty()
                    ? new JSONObject() : JSON.parseObject(schema.getProperty());
            property.put("type", schema.getSchemaType() != null ? schema.getSchemaType() : schema.getType());
            return property;
        }

        /** The options of a boolean (on, off) or enum (its range) data point, as [value, name] pairs. */
        private static List<List<Object>> options(Map<String, Object> property) {
            List<List<Object>> range = new ArrayList<>();
            if ("bool".equals(property.get("type"))) {
                range.add(Arrays.asList(true, "ON"));
                range.add(Arrays.asList(false, "OFF"));
            } else if (property.get("range") instanceof List) {
                for (Object option : (List<?>) property.get("range")) {
                    range.add(Arrays.asList(option, String.valueOf(option)));
                }
            }
            return range;
        }

        private static void answer(List<String> ids, IResultCallback<List<String>> callback) {
            if (ids == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, ids);
            }
        }
    }

    /** Run logs: the steps recorded for each action run, by action id, and the runs of each home. */
    public static class LogService {
        /** The error of a step on a device that is offline. */
        public static final String OFFLINE = "Device offline";
        private final Map<String, List<LogDetail>> details = new HashMap<>();
        /** Each home's scene runs, oldest first. */
        private final Map<Long, List<Run>> runs = new HashMap<>();

        /** One scene run: its log entry, the devices its actions reached and its steps. */
        static final class Run {
            final ExecuteLogItem item;
            final List<String> devIds = new ArrayList<>();
            final List<ExecuteLogDetail> steps = new ArrayList<>();

            Run(ExecuteLogItem item) {
                this.item = item;
            }
        }

        /**
         * Records a run of the scene in its home's log (what the cloud does when a scene runs): a
         * step of a device that is offline fails, and its error is kept for the step's action id.
         */
        synchronized void recordRun(long homeId, NormalScene scene) {
            ExecuteLogItem item = new ExecuteLogItem();
            item.setEventId(String.valueOf(ThingCloudStore.get().nextId()));
            item.setRuleId(scene.getId());
            item.setRuleName(scene.getName());
            item.setExecTime(System.currentTimeMillis());
            Run run = new Run(item);
            int failed = 0;
            if (scene.getActions() != null) {
                for (SceneAction action : scene.getActions()) {
                    run.devIds.add(action.getEntityId());
                    DeviceBean device = action.getEntityId() == null ? null : ThingCloudStore.get().getDevice(action.getEntityId());
                    boolean ok = device == null || !Boolean.FALSE.equals(device.getIsOnline());
                    ExecuteLogDetail step = new ExecuteLogDetail();
                    step.setActionId(action.getId() != null ? action.getId() : item.getEventId() + "-" + run.steps.size());
                    step.setEntityName(action.getEntityName());
                    step.setExecStatus(ok ? ExecuteResult.EXECUTE_RESULT_SUCCESS.getValue() : ExecuteResult.EXECUTE_RESULT_FAILURE.getValue());
                    if (!ok) {
                        failed++;
                        step.setErrorMsg(OFFLINE);
                        details.put(step.getActionId(), new ArrayList<>(java.util.Collections.singletonList(
                                new LogDetail(step.getActionId(), step.getEntityName(), step.getExecStatus(), OFFLINE))));
                    }
                    run.steps.add(step);
                }
            }
            item.setExecResult((failed == 0 ? ExecuteResult.EXECUTE_RESULT_SUCCESS
                    : failed == run.steps.size() ? ExecuteResult.EXECUTE_RESULT_FAILURE
                    : ExecuteResult.EXECUTE_RESULT_PART_SUCCESS).getValue());
            runs.computeIfAbsent(homeId, k -> new ArrayList<>()).add(run);
        }

        /** The home's runs between the times, newest first, a page of [size] after the run [lastId]. */
        public void getExecuteLogAll(long homeId, long startTime, long endTime, int size, String lastId,
                                     long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            getDeviceLogAll(homeId, null, startTime, endTime, size, lastId, lastRecordTime, callback);
        }

        /** As getExecuteLogAll, for the runs whose actions reached the device (all runs for null). */
        public void getDeviceLogAll(long homeId, String devId, long startTime, long endTime, int size,
                                    String lastId, long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            if (ThingCloudStore.get().getHome(homeId) == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
                return;
            }
            List<ExecuteLogItem> matching = new ArrayList<>();
            synchronized (this) {
                for (Run run : runs.getOrDefault(homeId, new ArrayList<>())) {
                    long time = run.item.getExecTime();
                    if (time >= startTime && time <= endTime && (devId == null || run.devIds.contains(devId))) {
                        matching.add(0, run.item);
                    }
                }
            }
            int from = 0;
            if (lastId != null && !lastId.isEmpty()) {
                for (int i = 0; i < matching.size(); i++) {
                    if (lastId.equals(matching.get(i).getEventId())) {
                        from = i + 1;
                    }
                }
            }
            ExecuteLogList list = new ExecuteLogList();
            list.setDatas(new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + Math.max(size, 0)))));
            list.setTotalCount(matching.size());
            success(callback, list);
        }

        /** The steps of the scene's runs between the times, newest run first. */
        public void getExecuteLogDetail(long homeId, String ruleId, long startTime, long endTime, int returnType,
                                        IResultCallback<List<ExecuteLogDetail>> callback) {
            List<ExecuteLogDetail> steps = new ArrayList<>();
            boolean found = false;
            synchronized (this) {
                for (Run run : runs.getOrDefault(homeId, new ArrayList<>())) {
                    long time = run.item.getExecTime();
                    if (run.item.getRuleId() != null && run.item.getRuleId().equals(ruleId) && time >= startTime && time <= endTime) {
                        steps.addAll(0, run.steps);
                        found = true;
                    }
                }
            }
            if (!found) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, steps);
            }
        }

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

        /** The weather kinds this service watches: sub-entity id, name, and the options of the enum ones. */
        private static final String[][] WEATHER = {
                {"temp", "Temperature"},
                {"humidity", "Humidity", "comfort", "Comfortable", "dry", "Dry", "wet", "Humid"},
                {"condition", "Weather", "sunny", "Sunny", "cloudy", "Cloudy", "rainy", "Rainy", "snowy", "Snowy"},
                {"sunsetrise", "Sunset/Sunrise", "sunrise", "Sunrise", "sunset", "Sunset"},
                {"windSpeed", "Wind speed"},
        };

        /** The cities the cloud has weather for: id, name, province (or country), pinyin (the name's letters abroad), latitude, longitude. */
        private static final String[][] CITIES = {
                {"1", "Beijing", "Beijing", "beijing", "39.904", "116.407"},
                {"2", "Shanghai", "Shanghai", "shanghai", "31.230", "121.474"},
                {"3", "Guangzhou", "Guangdong", "guangzhou", "23.129", "113.264"},
                {"4", "Shenzhen", "Guangdong", "shenzhen", "22.543", "114.058"},
                {"5", "Hangzhou", "Zhejiang", "hangzhou", "30.274", "120.155"},
                {"6", "Nanjing", "Jiangsu", "nanjing", "32.060", "118.797"},
                {"7", "Chengdu", "Sichuan", "chengdu", "30.573", "104.066"},
                {"8", "Wuhan", "Hubei", "wuhan", "30.593", "114.305"},
                {"9", "Xi'an", "Shaanxi", "xian", "34.341", "108.940"},
                {"10", "Hong Kong", "Hong Kong", "hongkong", "22.320", "114.169"},
                {"11", "Tokyo", "Japan", "tokyo", "35.690", "139.692"},
                {"12", "Singapore", "Singapore", "singapore", "1.352", "103.820"},
                {"13", "Sydney", "Australia", "sydney", "-33.869", "151.209"},
                {"14", "Dubai", "United Arab Emirates", "dubai", "25.205", "55.271"},
                {"15", "Moscow", "Russia", "moscow", "55.756", "37.617"},
                {"16", "Berlin", "Germany", "berlin", "52.520", "13.405"},
                {"17", "Paris", "France", "paris", "48.857", "2.352"},
                {"18", "London", "United Kingdom", "london", "51.507", "-0.128"},
                {"19", "Lagos", "Nigeria", "lagos", "6.524", "3.379"},
                {"20", "New York", "United States", "newyork", "40.713", "-74.006"},
                {"21", "Sao Paulo", "Brazil", "saopaulo", "-23.551", "-46.633"},
        };

        private static LocationCity city(String[] row) {
            LocationCity city = new LocationCity();
            city.setCityId(row[0]);
            city.setCity(row[1]);
            city.setProvince(row[2]);
            city.setPinyin(row[3]);
            return city;
        }

        public void getCityList(IResultCallback<List<LocationCity>> callback) {
            List<LocationCity> cities = new ArrayList<>();
            for (String[] row : CITIES) {
                cities.add(city(row));
            }
            success(callback, cities);
        }

        /** The city nearest the point; a point that is no number is not found. */
        public void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback) {
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            try {
                for (String[] row : CITIES) {
                    double dLat = Double.parseDouble(lat) - Double.parseDouble(row[4]);
                    double dLon = (Double.parseDouble(lon) - Double.parseDouble(row[5])) * Math.cos(Math.toRadians(Double.parseDouble(lat)));
                    if (dLat * dLat + dLon * dLon < best) {
                        best = dLat * dLat + dLon * dLon;
                        nearest = row;
                    }
                }
            } catch (NumberFormatException | NullPointerException e) {
                nearest = null;
            }
            if (nearest == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, city(nearest));
            }
        }

        public void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback) {
            for (String[] row : CITIES) {
                if (row[0].equals(String.valueOf(cityId))) {
                    success(callback, city(row));
                    return;
                }
            }
            error(callback, ThingCloudStore.ERR_NOT_FOUND);
        }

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
                Map<String, Object> property = new HashMap<>();
                List<List<Object>> options = new ArrayList<>();
                for (int i = 2; i + 1 < kind.length; i += 2) {
                    options.add(Arrays.asList(kind[i], kind[i + 1]));
                }
                if (options.isEmpty()) {
                    // temperature in degrees Celsius, wind speed in metres a second
                    property.put("type", "value");
                    property.put("min", "temp".equals(kind[0]) ? -40 : 0);
                    property.put("max", "temp".equals(kind[0]) ? 50 : 62);
                    property.put("step", 1);
                    property.put("unit", "temp".equals(kind[0]) ? "\u2103" : "m/s");
                } else {
                    property.put("type", "enum");
                }
                schema(item, kind[0], property, options);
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

        private static NormalScene find(String sceneId) {
            for (List<NormalScene> list : ThingCloudStore.get().scenes.values()) {
                for (NormalScene scene : list) {
                    if (scene.getId() != null && scene.getId().equals(sceneId)) {
                        return scene;
                    }
                }
            }
            return null;
        }

        public void getSimpleSceneAll(long homeId, IResultCallback<List<NormalScene>> callback) {
            ThingCloudStore store = ThingCloudStore.get();
            List<NormalScene> list;
            synchronized (store) {
                if (store.getHome(homeId) == null) {
                    list = null;
                } else {
                    list = new ArrayList<>(store.scenes.getOrDefault(homeId, new ArrayList<>()));
                }
            }
            if (list == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                success(callback, list);
            }
        }

        public void getSceneDetail(long homeId, String sceneId, IResultCallback<NormalScene> callback) {
            NormalScene scene;
            synchronized (ThingCloudStore.get()) {
                scene = find(sceneId);
            }
            if (scene == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                // The cloud answers a copy: edits reach it only through a save.
                success(callback, copyOf(scene));
            }
        }

        private static NormalScene copyOf(NormalScene scene) {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
                    out.writeObject(scene);
                }
                try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                    return (NormalScene) in.readObject();
                }
            } catch (java.io.IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Stores a copy of a new scene in the home, with a new id; a new automation is stored off
         * until it is turned on. A copy of the saved scene comes back.
         */
        public void saveScene(long homeId, NormalScene scene, IResultCallback<NormalScene> callback) {
            ThingCloudStore store = ThingCloudStore.get();
            NormalScene stored = copyOf(scene);
            if (stored.sceneType() == com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION) {
                stored.setEnabled(false);
            }
            synchronized (store) {
                if (store.getHome(homeId) == null) {
                    error(callback, ThingCloudStore.ERR_NOT_FOUND);
                    return;
                }
                stored.setId(String.valueOf(store.nextId()));
                store.scenes.computeIfAbsent(homeId, k -> new ArrayList<>()).add(stored);
            }
            changed(stored.getId(), SceneChangeTypeV1.SCENE_ADD);
            success(callback, copyOf(stored));
        }

        /** Replaces the stored scene of that id with a copy of [scene]. */
        public void modifyScene(String sceneId, NormalScene scene, IResultCallback<NormalScene> callback) {
            ThingCloudStore store = ThingCloudStore.get();
            NormalScene stored = copyOf(scene);
            synchronized (store) {
                for (List<NormalScene> list : store.scenes.values()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (sceneId.equals(list.get(i).getId())) {
                            stored.setId(sceneId);
                            list.set(i, stored);
                            changed(sceneId, SceneChangeTypeV1.SCENE_UPDATE);
                            success(callback, copyOf(stored));
                            return;
                        }
                    }
                }
            }
            error(callback, ThingCloudStore.ERR_NOT_FOUND);
        }

        public void enableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, true, callback);
        }

        public void disableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, false, callback);
        }

        private static void setEnabled(String sceneId, boolean enabled, IResultCallback<Boolean> callback) {
            NormalScene scene;
            synchronized (ThingCloudStore.get()) {
                scene = find(sceneId);
                if (scene != null) {
                    scene.setEnabled(enabled);
                }
            }
            if (scene == null) {
                error(callback, ThingCloudStore.ERR_NOT_FOUND);
            } else {
                changed(sceneId, enabled ? SceneChangeTypeV1.SCENE_ENABLE : SceneChangeTypeV1.SCENE_DISABLE);
                success(callback, true);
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
                changed(sceneId, SceneChangeTypeV1.SCENE_DELETE);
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
                            changed(scene.getId(), SceneChangeTypeV1.SCENE_UPDATE);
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
            RECOMMEND_UPDATES.tryEmit(new RecommendSceneUpdate(String.valueOf(homeId),
                    scene.getId() == null ? "" : scene.getId(), 0));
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

    /** Runs scenes: each device action sends its data points to the device, when it is online. */
    public static class ExecuteService {
        public void executeScene(NormalScene scene, com.calverex.smart.sdk.api.IResultCallback callback) {
            if (scene.getActions() == null || !scene.isEnabled()) {
                ThingCloudStore.get().post(() -> callback.onError(ThingCloudStore.ERR_PARAM, ThingCloudStore.ERR_PARAM));
                return;
            }
            for (SceneAction action : scene.getActions()) {
                DeviceBean device = action.getEntityId() == null ? null : ThingCloudStore.get().getDevice(action.getEntityId());
                if (device != null && Boolean.FALSE.equals(device.getIsOnline())) {
                    continue; // an offline device gets nothing; the run log records its step as failed
                }
                if ("dpIssue".equals(action.getActionExecutor()) && action.getExecutorProperty() != null) {
                    ThingCloudStore.get().publishDps(action.getEntityId(), new java.util.LinkedHashMap<>(action.getExecutorProperty()));
                }
            }
            Long homeId = null;
            synchronized (ThingCloudStore.get()) {
                for (Map.Entry<Long, List<NormalScene>> e : ThingCloudStore.get().scenes.entrySet()) {
                    for (NormalScene stored : e.getValue()) {
                        if (stored.getId() != null && stored.getId().equals(scene.getId())) {
                            homeId = e.getKey();
                        }
                    }
                }
            }
            if (homeId != null) {
                com.calverex.smart.home.sdk.ThingHomeSdk.getSceneServiceInstance().logService().recordRun(homeId, scene);
            }
            ThingCloudStore.get().post(callback::onSuccess);
        }
    }

    /** Scene looks and city lookups. */
    public static class ExtService {
        /** The cover colours (hex, no "#") and icons this service offers. */
        private static final List<String> COLORS = Arrays.asList("FF7B61", "FFB93B", "53C3A4", "5A8DF6", "9B7CF5");

        public void getSceneStyle(IResultCallback<SceneStyle> callback) {
            SceneStyle style = new SceneStyle();
            style.setCoverColors(COLORS);
            style.setCoverIconList(new ArrayList<>());
            success(callback, style);
        }
    }
}
