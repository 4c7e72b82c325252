package com.calverex.smart.activator.auto.scan.enums

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 *  Auto scan status.
 */
sealed class AutoSearchState {

    /**
     * Indicate that the scan is started.
     */
    object Start : AutoSearchState()

    /**
     * Indicate that the scan is in progress.
     */
    object InProgress : AutoSearchState()

    /**
     * Indicates that the scan is completed.
     * @param devList the searched device list.
     */
    data class Finished(val devList: List<ThingActivatorScanDeviceBean>) : AutoSearchState()

    /**
     * Indicates that the scan status is normal and devices are found.
     */
    data class Success(
        val result: ThingActivatorScanDeviceBean,
        val list: List<ThingActivatorScanDeviceBean>
    ) : AutoSearchState()

    /**
     * Indicates that the scan status is abnormal.
     */
    data class Failure(val errorType: Int) : AutoSearchState() {

        /**
         * errorType is a plain Int rather than a subtype, so known codes such as
         * SCAN_ERROR_LIMIT_GATEWAYS live here as constants for callers to compare errorType
         * against.
         */
        companion object {

            /**
             * Error type reported when the gateway limit is exceeded.
             */
            const val SCAN_ERROR_LIMIT_GATEWAYS = 120
        }
    }

    /**
     * Indicates the finish of scanning process.
     */
    object Stop : AutoSearchState()
}
