package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 * The current home ("relation") of the scene screens, from the family service.
 */
object RelationUtil {

    private val familyService: AbsFamilyService?
        get() = MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    /** The current home's id, 0 when no family service is registered. */
    @JvmStatic
    val currentRelationId: Long
        get() = familyService?.currentHomeId ?: 0L
}
