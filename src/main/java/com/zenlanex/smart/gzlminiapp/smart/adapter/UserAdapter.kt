/*
 * Connects the host's user services to the mini-app adapter interfaces for relation changes, the
 * current user id, and login state. Both registration methods wrap the caller's callback in a
 * platform observer and register it on every call. No removal appears here, so repeated calls add
 * further registrations. Services are looked up on each call rather than kept in fields.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.api.service.MicroServiceManager

class UserAdapter : IUserAdapter {
    override fun addRelationChangeListener(listener: OnRelationChangeListener) {
        // When no relation service is registered, the nullable cast yields null and the listener
        // is never registered.
        val service = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService::class.java.name) as AbsRelationService?

        service?.registerRelationShiftObserver(object : OnRelationChangeObserver {
            // Only removal of the current relation and a shift to another relation are forwarded.
            // Name changes, list updates and the no-relation case are ignored.
            override fun onCurrentRelationRemoved(
                gid: Long,
                name: String,
                byCurrentUser: Boolean
            ) {
                listener.onRelationChanged(gid, name, byCurrentUser)
            }

            override fun onCurrentRelationNameChanged(name: String) {
            }

            override fun onNotifyAvailableRelationsChanged(
                relationList: List<RelationBean>,
                current: RelationBean
            ) {
            }

            override fun onNotifyNoneRelation(whenRemoved: Boolean) {
            }

            override fun onRelationShift(gid: Long, name: String) {
                listener.onRelationUpdated(gid, name)
            }

        })
    }

    override fun getUid(): String? {
        // The safe-call chain yields null when the user core manager, the user, or its uid is
        // absent.
        return PluginManager.service(IThingUserAggregationPlugin::class.java).userCoreManager?.user?.uid
    }

    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        // Login and logout events are relayed one to one to the OnLoginEvent the caller supplies.
        MicroContext.findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)
            .registerLoginEventCallbacks(object : AbsLoginEventService.LoginEventCallback {
                override fun onLogin() {
                    event.onLogin()
                }

                override fun onLogout() {
                    event.onLogout()
                }
            })
    }
}
