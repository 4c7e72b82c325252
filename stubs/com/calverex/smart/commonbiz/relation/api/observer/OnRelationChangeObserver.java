/*
 * Stand-in for the vendor's relation (home) change observer.
 */
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser);

    void onCurrentRelationNameChanged(String name);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);

    void onNotifyNoneRelation(boolean whenRemoved);

    void onRelationShift(long gid, String name);
}
