/*
 * Holds the scan builder and result listener for a scan task. startScan stores both in lateinit
 * fields and then hands control to the subclass through doScan, which can read them through the
 * getters. stopScan is left to subclasses.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd

abstract class BaseScanTask {

    protected lateinit var mScanInnerCallback: ScanResultListener
    protected lateinit var mScanBuilder: ThingActivatorScanBuilder

    /**
     * Reading this before startScan has run throws UninitializedPropertyAccessException, because
     * the backing field is lateinit.
     */
    val scanBuilder: ThingActivatorScanBuilder get() = mScanBuilder

    val scanInnerCallback: ScanResultListener get() = mScanInnerCallback

    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanInnerCallback: ScanResultListener,
    ) {
        logd("startScan" + scanBuilder, javaClass.simpleName)
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder
        if (this.mScanBuilder == null) {
            loge(
                "scanInnerCallback == null or scanBuilder == null !!!",
                javaClass.simpleName
            )
        }
        // Both fields are assigned before doScan, so a subclass can rely on scanBuilder and
        // scanInnerCallback inside it.
        this.doScan()
    }

    abstract fun doScan()

    abstract fun stopScan()

}
