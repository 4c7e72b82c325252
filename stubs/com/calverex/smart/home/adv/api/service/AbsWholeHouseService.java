// Stand-in for the vendor whole-house module's service API (outside code, not served): the room
// groups and device categories of a home, from its cache and from the cloud. No whole-house module is part of the app,
// so nothing registers an implementation and its callers fall back to the home's own rooms.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.adv.api.bean.RoomGroupBean;
import com.calverex.smart.home.adv.api.bean.SearchConditionBean;
import com.calverex.smart.home.adv.api.interf.IResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsWholeHouseService extends MicroService {

    public interface CacheRepo {
        List<RoomGroupBean> getAllRoomLists(long homeId);

        /** The home's device categories as last loaded, or null. */
        SearchConditionBean getAllSearchConditions(long homeId);
    }

    public interface CloudRepo {
        void getAllRoomLists(long homeId, IResponse<ArrayList<RoomGroupBean>> response);
    }

    public abstract CacheRepo getCacheRepo();

    public abstract CloudRepo getCloudRepo();
}
