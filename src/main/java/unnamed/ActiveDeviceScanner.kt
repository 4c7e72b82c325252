/*
 * Runs a scan by asking the subclass for an activation builder and handing it to an activation
 * manager. Stopping halts the manager and clears that builder's listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.logd

abstract class ActiveDeviceScanner : BaseScanTask() {

    private var pendingBuilder: ThingDeviceActiveBuilder? = null

    private var activeManager: IThingActiveManager = ActiveManager()

    abstract fun createBuilder(): ThingDeviceActiveBuilder?

    override fun stopScan() {
        logd("stop " + this.javaClass.simpleName + " scan !!")
        activeManager.stopActive()
        pendingBuilder?.setListener(null)
    }

    override fun doScan() {
        pendingBuilder = createBuilder()
        // A null builder means the subclass rejected its inputs, so no activation is started.
        pendingBuilder?.let {
            activeManager.startActive(it)
        }
    }
}
