/*
 * Runs one workout session at a time. startRunning checks the request, starts SportService with
 * the request as JSON, and, when sportInitiator is not 1, tells the cloud the sport began and
 * starts a one-second timer that pushes live figures to the device. Location updates arrive as
 * SportLocationEvent through the SDK event bus into onEvent. onEvent feeds the pace tracker,
 * uploads trend, pace and position data, and on an end event uploads the summary and runs the end
 * callbacks. Pause, continue and end change state that the timer thread reads, and they notify
 * status listeners with status 3, 1 and 2. onCreate must run before the other calls, because it
 * builds the intent, the cloud clients and the event-bus registration they rely on.
 */
package com.calverex.smart.messagepush.sport;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.api.bean.HealthUserInfo;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;
import com.calverex.smart.messagepush.api.bean.SportStartEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;
import com.calverex.smart.messagepush.atop.HealthUserAtop;
import com.calverex.smart.messagepush.atop.LocationAtop;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.impl.SportTrendCode;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.messagepush.utils.Utils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The annotation binds this implementation to the SportManagerService service name, so callers
 * work through that abstract service type.
 */
@ThingService("com.calverex.smart.messagepush.api.SportManagerService")
public class SportManagerServiceImpl extends SportManagerService {
    /**
     * Live-data listeners. The timer thread loops over this list every second, so a copy-on-write
     * list lets callers add or remove listeners during that loop without breaking it.
     */
    private final List<SportLocationCallback> locationCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Listeners for status changes, notified by postSportStatus. Duplicates are refused on add,
     * and the list is cleared when onEvent handles an end event.
     */
    private final List<SportLocationCallback> sportStatusCallbacks = new CopyOnWriteArrayList<>();
    /**
     * End listeners collected by endRunning. They run only when onEvent sees an event with
     * statusType 2. This is a plain list, unlike the two copy-on-write lists above.
     */
    private final ArrayList<SportEndCallback> endCallbacks = new ArrayList<>();
    /**
     * One-second push timer. startRunning, endRunning and onDestroy each cancel it before dropping
     * it, so at most one is active at a time.
     */
    private Timer pushDataToDevice;
    /**
     * Built in onCreate and aimed at SportService. startRunning stores the request JSON in it
     * under "sportRequest", and endRunning uses it to stop the service.
     */
    private Intent intent;
    /**
     * Request of the current or last session. startRunning replaces its zero limits with defaults,
     * and fetchHealthUserInfo may later overwrite its height and weight.
     */
    private SportRequest mRequest;
    private LocationAtop locationAtop;
    /**
     * Device of the current session, or null when there is none. It is used for the end status
     * report, the DP pushes and the end call in onDestroy.
     */
    private String mDevId = null;
    private HealthUserAtop healthUserAtop;
    private StepManager stepManager;
    /**
     * Latest location event. It is null before the first event of a session, after pauseRunning
     * and after endRunning. While it is null, isSporting returns false and the timer skips its
     * tick.
     */
    private SportLocationEvent mLocationEvent = null;
    /**
     * Written on the calling thread and read by the timer thread, hence volatile.
     */
    private volatile boolean isPause = false;
    /**
     * Step count delivered by the step counter callback. startRunning resets it to 0 for each new
     * session.
     */
    private int mStep = 0;
    /**
     * Pace tracker, created fresh on each start and dropped on end. onEvent feeds it, and
     * postSportStatus, reportSportTrendPace and the step argument of reportSportTrend read from
     * it.
     */
    private SportPaceFactory sportPaceFactory;
    /**
     * 是否可以获取步频
     */
    private boolean isStepManager = false;

    /**
     * Receives readings from the step counter callback registered in startRunning. The value is
     * read later by the timer, onEvent and postSportStatus.
     */
    private void setStep(int step) {
        L.i("MessagePush_TAG", "step:" + mStep);
        mStep = step;
    }

    /**
     * 上报运动状态
     * @param devId 设备ID
     * @param status 1 开始，0 结束
     */
    private void controlSportStatus(String devId, int status) {
        L.i("MessagePush_TAG", "controlSportStatus devId:" + devId + ", status:" + status);
        // A session with no device has nothing to report, so the method returns without calling
        // the cloud.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // The call is asynchronous and its outcome is only logged, so a failure neither stops nor
        // rolls back the session.
        locationAtop.controlSportStatus(devId, status, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "controlSportStatus onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "controlSportStatus onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * Asks the cloud for the user profile and copies usable values into mRequest when the reply
     * arrives, which can be after the session is already running. Height arrives as text and is
     * parsed; weight is a number truncated to int.
     */
    private void fetchHealthUserInfo() {
        if (healthUserAtop != null) {
            healthUserAtop.getHealthUserInfo(new Business.ResultListener<HealthUserInfo>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.e("MessagePush_TAG", "startRunning getHealthUserInfo onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.i("MessagePush_TAG", "startRunning getHealthUserInfo onSuccess HealthUserInfo:" + JSON.toJSONString(bizResult));
                    // Only positive values replace the request's own values, so an empty or zero
                    // height or weight leaves the earlier value in place.
                    if (!TextUtils.isEmpty(bizResult.height)) {
                        int height = Integer.parseInt(bizResult.height);
                        if (height > 0) {
                            mRequest.height = height;
                        }
                    }
                    if (bizResult.weight > 0) {
                        mRequest.weight = (int) bizResult.weight;
                    }
                }
            });
        }
    }

    /**
     * Stamps each trend sample with the current wall-clock time, so all samples built in one
     * reportSportTrend call carry nearly the same time.
     */
    private SportTrendBean newSportTrendBean(String code, float value) {
        SportTrendBean sportTrendBean = new SportTrendBean();
        sportTrendBean.code = code;
        sportTrendBean.value = value;
        sportTrendBean.time = System.currentTimeMillis();
        return sportTrendBean;
    }

    /**
     * Adds the heart-rate summary, the trend codes and the reported pace times to the event, then
     * hands it to every status listener on the caller's thread. A null event is replaced by an
     * empty one, which is how startRunning announces a start.
     */
    private void postSportStatus(SportLocationEvent sportLocationEvent, int statusType) {
        if (sportLocationEvent == null) {
            sportLocationEvent = new SportLocationEvent();
        }
        sportLocationEvent.heart_rate_avg = SportDpsParse.avgRate;
        sportLocationEvent.heart_rate_max = SportDpsParse.maxRate;
        sportLocationEvent.heart_rate_min = SportDpsParse.minRate;
        // A trend code is listed only when data for it exists: recorded blood-oxygen samples,
        // recorded heart-rate samples, or steps from the counter or from the event itself.
        if (SportDpsParse.bloodOxygenMap.size() > 0) {
            sportLocationEvent.sport_trend_code.add(SportTrendCode.BLOOD_OXYGEN.getCode());
        }
        // Outdoor cycling never lists a step trend. Its step count is forced to 0 instead.
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
            if (mStep > 0 || sportLocationEvent.step > 0) {
                sportLocationEvent.sport_trend_code.add(SportTrendCode.STEPS.getCode());
            }
        } else {
            sportLocationEvent.step = 0;
        }
        if (SportDpsParse.avgRateMap.size() > 0) {
            sportLocationEvent.sport_trend_code.add(SportTrendCode.HEART_RATE.getCode());
        }
        sportLocationEvent.statusType = statusType;
        // pace_list is replaced only when at least one pace record is flagged for reporting.
        // Otherwise the event keeps whatever pace_list it already had.
        if (sportPaceFactory != null) {
            List<Integer> list = new ArrayList<>();
            List<SportTrendPaceBean> allPace = sportPaceFactory.getPaceRecord();
            for (SportTrendPaceBean sportTrendBean : allPace) {
                if (sportTrendBean.isReport()) {
                    list.add(sportTrendBean.time);
                }
            }
            if (list.size() > 0) {
                sportLocationEvent.pace_list = list.toArray(new Integer[]{});
                L.d("MessagePush_TAG", "pace_list:" + JSON.toJSONString(sportLocationEvent.pace_list));
            }
        }


        for (SportLocationCallback sportLocationCallback : sportStatusCallbacks) {
            sportLocationCallback.run(sportLocationEvent);
        }
    }

    /**
     * 上报位置信息到云端
     * @param sportLocationEvent 运动位置信息
     */
    private void publishBusiness(SportLocationEvent sportLocationEvent) {
        // Without a device ID, only the coordinates go to the user-level location endpoint. With
        // one, the payload also carries the start flag and, unless sportInitiator is 1, speed and
        // mileage.
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "sportLocationEvent is null");
            return;
        }

        if (Utils.getDataInstance() == null) {
            L.e("MessagePush_TAG", "getDataInstance is null");
            return;
        }

        // The product ID stays empty when the device is not known locally, and the upload still
        // goes ahead.
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(sportLocationEvent.devId);
        String productId = "";
        if (deviceBean != null) {
            productId = deviceBean.getProductId();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", sportLocationEvent.latitude);
        jsonObject.put("lon", sportLocationEvent.longitude);
        // Coordinates are always labelled as WGS84.
        jsonObject.put("coordinate", "WGS84");

        final String JSONString;
        if (TextUtils.isEmpty(sportLocationEvent.devId)) {
            JSONString = JSON.toJSONString(jsonObject);
            if (locationAtop != null) {
                locationAtop.addUidLocation(JSONString, new Business.ResultListener<String>() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addUidLocation onFailure:" + bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addUidLocation onSuccess:" + bizResponse.isSuccess());
                    }
                });
            }
            return;
        } else {
            // statusType 1 sends start true and statusType 2 sends false. Any other status, such
            // as 3 for pause, leaves the flag out.
            if (sportLocationEvent.statusType == 1) {
                jsonObject.put("start", true);
            } else if (sportLocationEvent.statusType == 2) {
                jsonObject.put("start", false);
            }

            if (sportLocationEvent.sportInitiator != 1) {
                jsonObject.put("speed", sportLocationEvent.rate);
                jsonObject.put("mileage", sportLocationEvent.mileage);
            }

            JSONString = JSON.toJSONString(jsonObject);
            L.i("MessagePush_TAG", JSONString);
            if (locationAtop != null) {
                locationAtop.addLocation(sportLocationEvent.devId, productId, JSONString, new Business.ResultListener<String>() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addLocation onFailure:" + bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addLocation onSuccess:" + bizResponse.isSuccess());
                    }
                });
            }
        }
    }

    /**
     * Creates a device handle for each push and releases it right after issuing the command. The
     * result arrives asynchronously and is only logged.
     */
    private static void publishDp(String devId, Map<String, Object> dpValues) {
        if (TextUtils.isEmpty(devId)) {
            L.e("MessagePush_TAG", "devId is null");
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(devId);
        if (thingDevice == null) {
            L.e("MessagePush_TAG", "thingDevice is null");
            return;
        }
        thingDevice.publishCommands(dpValues, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("MessagePush_TAG", "publishDp is onError:" + error);
            }

            @Override
            public void onSuccess() {
                L.i("MessagePush_TAG", "publishDp is onSuccess");
            }
        });
        thingDevice.onDestroy();
    }

    /**
     * 向云端上报本次运动总结
     * @param sportLocationEvent 运动位置信息
     */
    private void publishEnd(SportLocationEvent sportLocationEvent) {
        L.i("MessagePush_TAG", "publishEnd");
        // The summary is uploaded only if both distance and duration reach the session limits.
        // With the startRunning defaults of 0.1 mileage and 120000 ms, a 90-second session
        // covering 0.5 is dropped, because 90000 is below 120000.
        if (sportLocationEvent.mileage < mRequest.mileageLimit || sportLocationEvent.locationTime < mRequest.timeLimit) {
            L.e("MessagePush_TAG", "Data is not up to standard mileage:" + sportLocationEvent.mileage + ", time:" + sportLocationEvent.locationTime);
            return;
        }

        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
            // 为硬件设备，上报运动记录
            String realtimeData = SportUtils.getExerciseRecordData(sportLocationEvent, System.currentTimeMillis());
            if (realtimeData == null) {
                L.e("MessagePush_TAG", "getExerciseRecordData is null");
                return;
            }
            Map<String, String> stringStringHashMap = new HashMap<>();
            // The record comes back as a hex string. It is converted to bytes and Base64 encoded,
            // then put under key "19" of the DP report.
            byte[] bytes = HexUtil.hexStringToBytes(realtimeData);
            String encode = Base64.encodeToString(bytes, Base64.DEFAULT);
            L.i("MessagePush_TAG", encode);
            stringStringHashMap.put("19", encode);
            if (locationAtop != null) {
                locationAtop.sdtSportDpsReport(sportLocationEvent.devId, JSON.toJSONString(stringStringHashMap), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.e("MessagePush_TAG", "sdtSportDpsReport onFailure:" + bizResponse.getErrorMsg());
                        // Heart-rate statistics are reset on both failure and success, so the next
                        // session's averages do not include this session's samples.
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.i("MessagePush_TAG", "sdtSportDpsReport onSuccess:" + bizResponse.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        } else {
            // 非硬件设备，上报运动记录
            String sportType = null;
            // An exercise type unknown to the panel mapping leaves sportType null, and the report
            // is still sent with it.
            ExerciseType exerciseType = ExerciseType.getTypeByForPanel(sportLocationEvent.exerciseType);

            if (exerciseType != null) {
                sportType = exerciseType.getForCloud();
            }

            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
            // Duration is sent in whole seconds, so 754321 ms becomes 754. Mileage is multiplied
            // by 1000, so 2.5 becomes 2500.
            objectObjectHashMap.put("duration", sportLocationEvent.locationTime / 1000);
            objectObjectHashMap.put("start_time", sportLocationEvent.startTime);
            objectObjectHashMap.put("gps_tag", 1);
            objectObjectHashMap.put("calorie", sportLocationEvent.calorie);
            objectObjectHashMap.put("end_time", System.currentTimeMillis());
            objectObjectHashMap.put("step", sportLocationEvent.step);
            objectObjectHashMap.put("mileage", sportLocationEvent.mileage * 1000);
            objectObjectHashMap.put("sport_type", sportType);
            String JSONString = JSON.toJSONString(objectObjectHashMap);
            if (locationAtop != null) {
                locationAtop.saveSportReport(JSONString, sportType, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.e("MessagePush_TAG", "saveSportReport onFailure:" + bizResponse.getErrorMsg());
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.i("MessagePush_TAG", "saveSportReport onSuccess:" + bizResponse.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        }
    }

    /**
     * 向云端上报实时心率、血氧、步数
     * @param sportLocationEvent 运动位置信息
     * @param step 步数
     */
    private void reportSportTrend(final SportLocationEvent sportLocationEvent, int step) {
        // Trends are sent only for sessions tied to a device, and only when the cloud client
        // exists.
        if (locationAtop == null || sportLocationEvent == null || TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        List<SportTrendBean> list = new ArrayList<>();

        //心率
        LinkedHashMap<Long, Integer> avgRateMap = SportDpsParse.avgRateMap;
        if (avgRateMap.size() > 0) {
            Map.Entry<Long, Integer> heartRate = Utils.getTail(avgRateMap);
            // The last entry in insertion order is taken as the newest sample. It is sent only if
            // its timestamp falls within the last 5000 ms, so a sample taken 6 seconds ago is
            // skipped rather than reported as live.
            if (heartRate.getKey() >= System.currentTimeMillis() - 5000) {
                list.add(newSportTrendBean(SportTrendCode.HEART_RATE.getCode(), heartRate.getValue()));
            }
        }

        //实时血氧
        LinkedHashMap<Long, Integer> bloodOxygenMap = SportDpsParse.bloodOxygenMap;
        if (bloodOxygenMap.size() > 0) {
            Map.Entry<Long, Integer> curBloodOxygen = Utils.getTail(bloodOxygenMap);
            if (curBloodOxygen.getKey() >= System.currentTimeMillis() - 5000) {
                list.add(newSportTrendBean(SportTrendCode.BLOOD_OXYGEN.getCode(), curBloodOxygen.getValue()));
            }
        }

        //步数
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(sportLocationEvent.exerciseType)) {
            // Steps come from the count passed in by onEvent if it is positive. Otherwise they are
            // estimated from the latest location's distance and the user's height. No step trend
            // is sent if both are zero or there are no locations.
            if (step > 0) {
                list.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), step));
            } else {
                if (sportLocationEvent.getLocations().size() > 0) {
                    SportBean sportBean = sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1);
                    int calculationStep = SportUtils.getStepCount((int) sportBean.distance, mRequest.height);
                    if (calculationStep > 0) {
                        list.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), calculationStep));
                    }
                }
            }
        }

        // Nothing is sent when no fresh sample was collected.
        if (list.size() > 0) {
            locationAtop.reportSportTrend(sportLocationEvent.devId, list, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.e("MessagePush_TAG", "reportSportTrend onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.i("MessagePush_TAG", "reportSportTrend onSuccess result:" + bizResult);
                }
            });
        }
    }

    /**
     * 向云端上报每公里配速
     * @param sportLocationEvent 运动位置信息
     */
    private void reportSportTrendPace(final SportLocationEvent sportLocationEvent) {
        if (locationAtop != null && sportLocationEvent != null && sportPaceFactory != null && !TextUtils.isEmpty(sportLocationEvent.devId)) {
            // Takes the pending per-kilometre paces from the tracker. An empty list ends the call
            // without contacting the cloud.
            List<SportTrendPaceBean> list = sportPaceFactory.plunderPerKilometerPace();
            if (list.size() == 0) {
                return;
            }
            locationAtop.reportSportTrendPace(sportLocationEvent.devId, list, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.e("MessagePush_TAG", "reportSportTrendPace onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.i("MessagePush_TAG", "reportSportTrendPace onSuccess result:" + bizResult);
                }
            });
        }
    }



    @Override
    public void addCallback(SportLocationCallback locationCallback) {
        L.i("MessagePush_TAG", "addCallback");
        if (locationCallback != null) {
            if (locationCallbacks.contains(locationCallback)) {
                L.w("MessagePush_TAG", "locationCallbacks already contains:" + locationCallback.toString());
                return;
            }
            L.i("MessagePush_TAG", "locationCallbacks addCallback:" + locationCallback.toString());
            locationCallbacks.add(locationCallback);
        }
    }

    @Override
    public void addSportStatusCallback(SportLocationCallback locationCallback) {
        L.i("MessagePush_TAG", "addSportStatusCallback");
        if (locationCallback != null) {
            if (sportStatusCallbacks.contains(locationCallback)) {
                L.w("MessagePush_TAG", "addSportStatusCallback locationCallbacks already");
                return;
            }
            L.i("MessagePush_TAG", "addSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.add(locationCallback);
        }
    }

    /**
     * 继续运动 已开始运动并且已暂停
     * @param devId 设备ID
     */
    @Override
    public void continueRunning(String devId) {
        L.i("MessagePush_TAG", "continueRunning devId:" + devId);
        isPause = false;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.CONTINUE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 1);
        if (stepManager != null) {
            stepManager.onContinue();
        }
    }

    /**
     * 结束运动 已开始运动
     * @param devId 设备ID
     * @param sportEndCallback 运动结束回调
     */
    @Override
    public void endRunning(String devId, SportEndCallback sportEndCallback) {
        L.i("MessagePush_TAG", "endRunning devId:" + devId);
        if (sportEndCallback != null) {
            endCallbacks.add(sportEndCallback);
        }

        if (stepManager != null) {
            // Clearing isStepManager stops the timer from deriving figures from steps.
            isStepManager = false;
            stepManager.onEnd();
        }

        isPause = false;
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 2);
        MicroContext.getApplication().stopService(intent);
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
        mLocationEvent = null;
    }

    @Nullable
    @Override
    public SportLocationEvent getCurrentSportData(String devId) {
        return SportLocationManager.getInstance().getSportLocationEvent();
    }

    /**
     * 是否正在运动中
     * @return true 正在运动中
     */
    @Override
    public boolean isSporting() {
        return mLocationEvent != null && mLocationEvent.statusType != 2;
    }

    @Override
    public void onCreate() {
        L.i("MessagePush_TAG", "SportManagerServiceImpl onCreate");
        intent = new Intent(MicroContext.getApplication(), SportService.class);
        locationAtop = new LocationAtop();
        healthUserAtop = new HealthUserAtop();
        if (PermissionsUtils.isPermissionExist("android.permission.ACTIVITY_RECOGNITION")
                || PermissionsUtils.isPermissionExist("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            stepManager = new StepManager(MicroContext.getApplication());
        }
        // This registration is what delivers SportLocationEvent posts to onEvent.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        L.i("MessagePush_TAG", "SportManagerServiceImpl onDestroy");
        ThingSmartSdk.getEventBus().unregister(this);
        locationCallbacks.clear();
        sportStatusCallbacks.clear();
        endCallbacks.clear();
        // Ends location tracking for the current device before mDevId is cleared, because that
        // call needs the ID.
        SportLocationManager.getInstance().end(mDevId);
        mDevId = null;
        mLocationEvent = null;
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (locationAtop != null) {
            locationAtop.onDestroy();
        }
        if (healthUserAtop != null) {
            healthUserAtop.onDestroy();
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
    }

    /**
     * Event-bus handler for location updates. For each event it stores the event as the latest,
     * feeds the pace tracker, sends trend and pace data unless sportInitiator is 1, and uploads
     * the position. If statusType is 2, it also finishes the session.
     */
    public void onEvent(SportLocationEvent locationEvent) {
        if (locationEvent == null) {
            L.e("MessagePush_TAG", "locationEvent is null");
            return;
        }
        mLocationEvent = locationEvent;

        L.i("MessagePush_TAG", "sportLocationEvent:" + locationEvent);
        if (sportPaceFactory != null && locationEvent.getLocations().size() > 0) {
            SportBean sportBean = locationEvent.getLocations().get(locationEvent.getLocations().size() - 1);
            // Passes the newest location's distance, truncated to int, and its time interval,
            // together with the current step count and the user's height.
            sportPaceFactory.putSportData(locationEvent.exerciseType, (int) sportBean.distance, sportBean.timeInterval, mStep, mRequest.height);
        }

        if (locationEvent.sportInitiator != 1) {
            // A local copy ensures the null check and the call use the same object, even if
            // endRunning clears the field on another thread.
            SportPaceFactory sportPaceFactory = this.sportPaceFactory;
            reportSportTrend(locationEvent, sportPaceFactory != null ? sportPaceFactory.getAndClearPreStep() : 0);
            reportSportTrendPace(locationEvent);
        }

        publishBusiness(mLocationEvent);
        if (locationEvent.statusType == 2) {
            // When the step counter is active, the final figures are rebuilt from steps: calories
            // from steps, height and weight; mileage and rate from the step-based distance over
            // the duration in seconds.
            if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                locationEvent.step = mStep;
                locationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                int stepToDistance = SportUtils.getStepToDistance(mStep, mRequest.height);
                locationEvent.mileage = SportUtils.getMileage(stepToDistance);
                locationEvent.rate = SportUtils.getRate(stepToDistance, locationEvent.locationTime / 1000);
                L.i("MessagePush_TAG", "StepManager step:" + locationEvent.step);
            }
            if (ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
                locationEvent.step = 0;
            }
            // The summary upload and the end status report are sent only for sessions whose
            // sportInitiator is not 1.
            if (locationEvent.sportInitiator != 1) {
                publishEnd(locationEvent);
                controlSportStatus(mDevId, 0);
            }
            // End callbacks receive the finished event, including any step-based figures set just
            // above.
            for (SportEndCallback endCallback : endCallbacks) {
                if (endCallback != null) {
                    endCallback.run(locationEvent);
                }
            }
            // After the end callbacks run, every listener list and the device ID are cleared, so
            // the next session starts with no listeners.
            locationCallbacks.clear();
            sportStatusCallbacks.clear();
            endCallbacks.clear();
            mDevId = null;
        }
    }

    /**
     * 暂停运动 开始运动并未暂停
     * @param devId 设备ID
     */
    @Override
    public void pauseRunning(String devId) {
        // Sets the pause flag and clears the latest event, so the timer skips its ticks and
        // isSporting returns false. It then announces PAUSE on the event bus, reports status 3 and
        // pauses the step counter.
        L.i("MessagePush_TAG", "pauseRunning devId:" + devId);
        isPause = true;
        mLocationEvent = null;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.PAUSE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 3);
        if (stepManager != null) {
            stepManager.onPause();
        }
    }

    @Override
    public void removeCallback(SportLocationCallback locationCallback) {
        L.w("MessagePush_TAG", "removeCallback");
        if (locationCallback != null) {
            locationCallbacks.remove(locationCallback);
        }
    }

    @Override
    public void removeSportStatusCallback(SportLocationCallback locationCallback) {
        L.i("MessagePush_TAG", "removeSportStatusCallback");
        if (locationCallback != null) {
            L.i("MessagePush_TAG", "removeSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.remove(locationCallback);
        }
    }

    /**
     * 开始运动（sportInitiator 为 1）
     * @param devId 设备 ID
     * @param exerciseType 运动类型
     */
    @Override
    public void startRunning(String devId, String exerciseType) {
        L.i("MessagePush_TAG", "startRunning devId:" + devId + ", exerciseType:" + exerciseType);
        SportRequest sportRequest = new SportRequest();
        sportRequest.devId = devId;
        sportRequest.exerciseType = exerciseType;
        // sportInitiator 1 means there is no device push, no cloud status and no step counter.
        // Height and weight are fetched after an accepted start and fill in mRequest
        // asynchronously.
        sportRequest.sportInitiator = 1;
        startRunning(sportRequest, null);
        // The other startRunning returns nothing, so acceptance is detected by mRequest now being
        // this very request. A rejected start leaves the earlier request in place, and no profile
        // is fetched.
        if (mRequest == sportRequest) {
            fetchHealthUserInfo();
        }
    }

    /**
     * 开始运动 无已开始运动
     * @param request 运动请求
     * @param sportStartCallback 开始运动回调
     */
    @Override
    public void startRunning(SportRequest request, SportStartCallback sportStartCallback) {
        // Rejections are checked in order: no GPS permission, null request, then an unfinished
        // session. Each one reports a SportStartEnum name to the callback, if one is given, and
        // changes no state.
        L.i("MessagePush_TAG", "startRunning request:" + JSON.toJSONString(request));
        if (!PermissionsUtils.isGpsPermission(MicroContext.getApplication())) {
            L.e("MessagePush_TAG", "NOT_LOCATION");
            if (sportStartCallback != null) {
                sportStartCallback.onFailure(SportStartEnum.NOT_LOCATION.name());
            }
            return;
        }
        if (request == null) {
            L.e("MessagePush_TAG", "request is null");
            if (sportStartCallback != null) {
                sportStartCallback.onFailure(SportStartEnum.NOT_REQUEST.name());
            }
            return;
        }

        // The check relies on the latest event, so a session that has no location event yet, or is
        // paused, does not block a new start.
        if (mLocationEvent != null && mLocationEvent.statusType != 2) {
            L.w("MessagePush_TAG", "Positioning has already started");
            if (sportStartCallback != null) {
                sportStartCallback.onFailure(SportStartEnum.ALREADY_POSITIONING.name());
            }
            return;
        }
        mRequest = request;
        // Zero limits get defaults of 0.1 for mileage and two minutes (120000 ms) for time. These
        // limits decide whether publishEnd uploads a summary.
        if (mRequest.mileageLimit == 0) {
            mRequest.mileageLimit = 0.1d;
        }
        if (mRequest.timeLimit == 0) {
            mRequest.timeLimit = 1000 * 60 * 2;
        }
        mDevId = request.devId;
        isPause = false;
        L.i("MessagePush_TAG", "startRunning");
        mLocationEvent = null;
        mStep = 0;
        // On API 26 and above the service must be started as a foreground service. A failure to
        // start it is only logged, and the method still reports success and sets up the rest of
        // the session.
        try {
            intent.putExtra("sportRequest", JSON.toJSONString(request));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MicroContext.getApplication().startForegroundService(intent);
            } else {
                MicroContext.getApplication().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "SportManagerServiceImpl startForegroundService:" + e.getMessage());
        }

        if (request.sportInitiator != 1) {
            controlSportStatus(request.devId, 1);
        }
        if (sportStartCallback != null) {
            sportStartCallback.onSuccess();
        }
        sportPaceFactory = new SportPaceFactory();

        // The step counter is used only if it exists and is supported, the exercise is not outdoor
        // cycling, and sportInitiator is not 1. isStepManager then tells the timer and onEvent to
        // derive figures from steps.
        if (stepManager != null && stepManager.isStepSupport() && !request.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel()) && request.sportInitiator != 1) {
            L.i("MessagePush_TAG", "StepManager is ok:" + request.exerciseType);
            isStepManager = true;
            stepManager.onStart();
            stepManager.addCallback(this::setStep);
        }

        // Any earlier timer is cancelled so that two timers never push at the same time.
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }

        postSportStatus(null, 1);

        // Sessions whose sportInitiator is 1 stop here and get no timer pushing to the device.
        if (request.sportInitiator == 1) {
            return;
        }
        // 每秒向设备推送实时运动数据
        pushDataToDevice = new Timer();
        // Runs on the Timer's own thread, first 50 ms after scheduling and then every 1000 ms.
        pushDataToDevice.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the field once, so a concurrent pause or end that nulls it cannot affect
                // this tick midway.
                SportLocationEvent mLocationEvent = SportManagerServiceImpl.this.mLocationEvent;
                if (mLocationEvent == null) {
                    return;
                }
                if (isPause) {
                    return;
                }
                L.w("MessagePush_TAG", "pushDataToDevice run");
                // Elapsed active time. For example, startTime T, now T+300000 and pauseTime 60000
                // give 240000 ms, logged as 240 seconds.
                mLocationEvent.locationTime = System.currentTimeMillis() - mLocationEvent.startTime - mLocationEvent.pauseTime;

                L.e("SportManagerServiceImpl", "locationTime" + mLocationEvent.locationTime / 1000);

                mLocationEvent.heart_rate = SportDpsParse.curRate;
                mLocationEvent.heart_rate_avg = SportDpsParse.avgRate;
                // With the step counter active, steps, calories, mileage and rate are recomputed
                // from the step count every tick, the same way onEvent does at the end.
                if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                    mLocationEvent.step = mStep;
                    mLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                    int stepToDistance = SportUtils.getStepToDistance(mStep, mRequest.height);
                    mLocationEvent.mileage = SportUtils.getMileage(stepToDistance);
                    mLocationEvent.rate = SportUtils.getRate(stepToDistance, mLocationEvent.locationTime / 1000);
                    L.i("MessagePush_TAG", "StepManager step:" + mLocationEvent.step);
                }
                Map<String, Object> map = new HashMap<>();
                // Packs the event into the exercise_realtime DP and sends it to the session
                // device, then passes the same event to every live-data listener.
                map.put("exercise_realtime", SportUtils.getExerciseRealtimeData(mLocationEvent));
                publishDp(mDevId, map);
                for (SportLocationCallback locationCallback : locationCallbacks) {
                    if (locationCallback != null) {
                        locationCallback.run(mLocationEvent);
                    }
                }
            }
        }, 50, 1000);
    }
}
