package com.calverex.smart.messagepush.api;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;

/**
 * The sport session service: starts, pauses, continues and ends a run and hands its figures to
 * listeners.
 */
public abstract class SportManagerService extends MicroService {

    public abstract void startRunning(String devId, String exerciseType);

    public abstract void startRunning(SportRequest request, SportStartCallback sportStartCallback);

    public abstract void pauseRunning(String devId);

    public abstract void continueRunning(String devId);

    public abstract void endRunning(String devId, SportEndCallback sportEndCallback);

    public abstract boolean isSporting();

    @Nullable
    public abstract SportLocationEvent getCurrentSportData(String devId);

    public abstract void addCallback(SportLocationCallback locationCallback);

    public abstract void removeCallback(SportLocationCallback locationCallback);

    public abstract void addSportStatusCallback(SportLocationCallback locationCallback);

    public abstract void removeSportStatusCallback(SportLocationCallback locationCallback);
}
