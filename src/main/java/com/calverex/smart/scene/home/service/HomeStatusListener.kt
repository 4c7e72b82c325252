/*
 * Reacts to status events of the current home, where HomeServiceImpl registers it. Removing a
 * device or a group refreshes the normal scene list for the current relation id on the service's
 * application scope, while device, group and mesh additions are ignored.
 */
package com.calverex.smart.scene.home.service

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.scene.business.util.RelationUtil
import kotlinx.coroutines.launch

internal class HomeStatusListener(private val homeService: HomeServiceImpl) :
    IThingHomeStatusListener {
    override fun onDeviceAdded(devId: String?) {
    }

    override fun onDeviceRemoved(devId: String?) {
        L.i("SceneHomeServiceImpl", "homeStatusListener onDeviceRemoved: $devId")
        // The application scope keeps this refresh running even after the service's mainScope is
        // cancelled.
        homeService.globalCoroutineScope.launch {
            homeService.hiltEntryPoint.getRefreshNormalSceneUsecase()
                .invoke(RelationUtil.currentRelationId)
        }
    }


    override fun onGroupRemoved(groupId: Long) {
        L.i("SceneHomeServiceImpl", "homeStatusListener onGroupRemoved: $groupId")
        homeService.globalCoroutineScope.launch {
            homeService.hiltEntryPoint.getRefreshNormalSceneUsecase()
                .invoke(RelationUtil.currentRelationId)
        }
    }

    override fun onGroupAdded(groupId: Long) {
    }

    override fun onMeshAdded(meshId: String?) {
    }
}
