/*
 * Tells whether a device is of type 3, either from a Bundle's devType entry or from its type
 * combined with a panel-bean lookup by id and group.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLPanelUtils {

    @JvmStatic
    fun isDevTypeThreeInBundle(bundle: Bundle): Boolean {
        if (!bundle.containsKey("devType")) {
            return false
        }
        return 3 == bundle.getInt("devType")
    }

    @JvmStatic
    fun isDevTypeThreeWithId(devId: String?, groupId: Long?, devType: Int?): Boolean {
        return (GZLWrapper.hasPanelBeanInGroup(devId, groupId)
                && devType != null && devType == 3)
    }

}
