package com.calverex.smart.messagepush.sport;

import android.location.Location;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.utils.SportUtils;

/**
 * Keeps the figures of the running sport session from its location fixes, and posts them on the SDK
 * event bus after each fix and once more, with statusType 2, when the session ends. Fixes that come
 * while the session is paused count neither distance nor time.
 */
public class SportLocationManager {
    private static final SportLocationManager INSTANCE = new SportLocationManager();

    private SportRequest request;
    private SportLocationEvent event;
    private Location lastLocation;
    private double distance;
    private long pauseStart;

    public static SportLocationManager getInstance() {
        return INSTANCE;
    }

    public synchronized SportLocationEvent getSportLocationEvent() {
        return event;
    }

    public synchronized void start(SportRequest request) {
        this.request = request;
        event = new SportLocationEvent();
        event.devId = request.devId;
        event.exerciseType = request.exerciseType;
        event.sportInitiator = request.sportInitiator;
        event.startTime = System.currentTimeMillis();
        event.statusType = 1;
        lastLocation = null;
        distance = 0;
        pauseStart = 0;
        if (!ThingSmartSdk.getEventBus().isRegistered(this)) {
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    /** Pauses and continues of the session (posted by the sport service). */
    public synchronized void onEvent(SportStatusEvent statusEvent) {
        if (event == null) {
            return;
        }
        if (statusEvent.status == SportStatusEnum.PAUSE && pauseStart == 0) {
            pauseStart = System.currentTimeMillis();
        } else if (statusEvent.status == SportStatusEnum.CONTINUE && pauseStart != 0) {
            event.pauseTime += System.currentTimeMillis() - pauseStart;
            pauseStart = 0;
            // The way back from where the session paused is not run.
            lastLocation = null;
        }
    }

    public void onLocation(Location location) {
        SportLocationEvent current;
        synchronized (this) {
            if (event == null || pauseStart != 0) {
                return;
            }
            if (lastLocation != null) {
                distance += lastLocation.distanceTo(location);
            }
            lastLocation = location;
            SportBean sportBean = new SportBean();
            sportBean.latitude = location.getLatitude();
            sportBean.longitude = location.getLongitude();
            sportBean.distance = distance;
            sportBean.timeInterval = System.currentTimeMillis() - event.startTime - event.pauseTime;
            event.getLocations().add(sportBean);
            event.latitude = sportBean.latitude;
            event.longitude = sportBean.longitude;
            event.locationTime = sportBean.timeInterval;
            event.mileage = SportUtils.getMileage((int) distance);
            event.rate = SportUtils.getRate((int) distance, Math.max(1, event.locationTime / 1000));
            // Pace in minutes per kilometre.
            event.pace = event.rate > 0 ? 60D / event.rate : 0;
            if (ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(event.exerciseType)) {
                event.calorie = SportUtils.getRideCalorie(event.rate, request.weight, event.locationTime);
            } else {
                event.step = SportUtils.getStepCount((int) distance, request.height);
                event.calorie = SportUtils.getCalorie((int) distance, request.height, request.weight);
            }
            current = event;
        }
        ThingSmartSdk.getEventBus().post(current);
    }

    /** Ends the session of this device (or the running one, when null) and posts its last figures. */
    public void end(String devId) {
        SportLocationEvent last;
        synchronized (this) {
            if (event == null || (devId != null && !devId.equals(event.devId))) {
                return;
            }
            if (pauseStart != 0) {
                event.pauseTime += System.currentTimeMillis() - pauseStart;
                pauseStart = 0;
            }
            event.locationTime = System.currentTimeMillis() - event.startTime - event.pauseTime;
            event.statusType = 2;
            last = event;
            event = null;
            request = null;
            ThingSmartSdk.getEventBus().unregister(this);
        }
        L.i("MessagePush_TAG", "sport end devId:" + devId);
        ThingSmartSdk.getEventBus().post(last);
    }
}
