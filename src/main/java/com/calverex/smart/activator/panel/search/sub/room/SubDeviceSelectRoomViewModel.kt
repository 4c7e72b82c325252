/*
 * Publishes the room groups of the current home as a StateFlow for the room picker. getRoomList
 * first shows cached groups with empty groups dropped. If the cache is empty, it shows one group
 * built from the current home's rooms instead. It then asks the cloud for the list, replacing the
 * value on success. On error it re-publishes the cache if the cache is not empty.
 */
package com.calverex.smart.activator.panel.search.sub.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.bean.RoomBean
import com.calverex.smart.home.adv.api.bean.RoomGroupBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubDeviceSelectRoomViewModel constructor(application: Application) : AndroidViewModel(application) {

    private val _allRoomLsit= MutableStateFlow<List<RoomGroupBean>?>(null)
    var allRoomLsit: StateFlow<List<RoomGroupBean>?> =_allRoomLsit.asStateFlow()
    private var mAbsFamilyService: AbsFamilyService? = MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name)
    /**
     * Read once at construction; 0L when the family service or its home id is missing.
     */
    var homeId=mAbsFamilyService?.getCurrentHomeId()?:0L
    private var mWholeHouseService: AbsWholeHouseService? = MicroContext.getServiceManager().findServiceByInterface<AbsWholeHouseService>(
        AbsWholeHouseService::class.java.name)

    /**
     * 获取常用房间列表
     */
    private fun getCommonRooms(): java.util.ArrayList<RoomGroupBean?> {
        val currentHome = mAbsFamilyService?.currentHomeBean
        // No home or no rooms gives an empty list. Otherwise all rooms go into a single group; for
        // example, a home with 3 rooms gives 1 group of 3.
        if (currentHome == null || currentHome.rooms == null || currentHome.rooms.isEmpty()) {
            return java.util.ArrayList<RoomGroupBean?>()
        }
        //分组
        val list: ArrayList<RoomGroupBean?> = java.util.ArrayList<RoomGroupBean?>()
        //房间
        val roomBeanList = RoomGroupBean()
        roomBeanList.rooms = java.util.ArrayList<RoomBean>()
        for (room in currentHome.rooms) {
            // Copies id, name and display order, with 0 passed as the third argument.
            roomBeanList.rooms.add(RoomBean(room.roomId, room.name, 0, room.displayOrder))
        }
        list.add(roomBeanList)
        return list
    }


    private fun getRoomListLocal(): List<RoomGroupBean> {
        // Empty when the service or its cacheRepo is missing.
        return mWholeHouseService?.cacheRepo?.getAllRoomLists(homeId)?:ArrayList<RoomGroupBean>()
    }

    fun getRoomList(){
        getRoomListLocal().let {
            if (it.isNotEmpty()){
                _allRoomLsit.value=roomGroupFilter(it)
            }else{
                // filterNotNull only narrows the type; this fallback group is not passed through
                // roomGroupFilter.
                _allRoomLsit.value=getCommonRooms().filterNotNull()
            }
        }

        // The callback arrives after the local value is set, and whichever write comes last wins.
        // A cloud result whose groups are all empty publishes an empty list.
        mWholeHouseService?.cloudRepo?.getAllRoomLists(
            homeId,
            object : IResponse<ArrayList<RoomGroupBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // An empty cache leaves the current value, such as the home-room fallback, in
                    // place.
                    getRoomListLocal().let {
                        if (it.isNotEmpty()){
                            _allRoomLsit.value=roomGroupFilter(it)
                        }
                    }
                }
                override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                    _allRoomLsit.value= roomGroupFilter(result)
                }
            })
    }

    /**
     * Keeps group order and drops groups without rooms; for example, groups with 2, 0 and 1 rooms
     * leave 2 groups.
     */
    fun roomGroupFilter(groups: List<RoomGroupBean>): List<RoomGroupBean> {
        val result= ArrayList<RoomGroupBean>()
        for(it in groups){
            if(it.rooms.isNotEmpty()){
                result.add(it)
            }
        }
        return result
    }

}
