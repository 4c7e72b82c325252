/*
 * Stand-in for the vendor's relation (current home) service: holds the current home id and tells
 * the registered observers when it shifts.
 */
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbsRelationService extends MicroService implements IRelationService {

    private final List<OnRelationChangeObserver> observers = new CopyOnWriteArrayList<>();
    private long currentGid;

    public long getCurrentGid() {
        return currentGid;
    }

    public String getCurrentName() {
        com.calverex.smart.home.sdk.bean.HomeBean home = com.calverex.smart.home.sdk.ThingCloudStore.get().getHome(getCurrentGid());
        return home == null ? "" : home.getName();
    }

    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        observers.add(observer);
    }

    public void shiftCurrentRelation(long gid, String name) {
        currentGid = gid;
        for (OnRelationChangeObserver observer : observers) {
            observer.onRelationShift(gid, name);
        }
    }
}
