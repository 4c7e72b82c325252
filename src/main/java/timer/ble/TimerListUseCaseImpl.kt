/*
 * Loads, deletes and switches the status of a device's timers through a timer repository, and
 * reports each outcome to an optional callback. Finished deletes and status changes are also
 * published as id lists through LiveData. Single-timer operations wrap the id in a one-element
 * list and reuse the batch helpers. When the repository is null, every call does nothing and no
 * callback fires.
 */
package timer.ble

import androidx.lifecycle.MutableLiveData

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/**
 * D is the timer bean type that the repository returns, so list results keep their concrete type.
 */
open class TimerListUseCaseImpl<D : AlarmTimerBean?> constructor(
    private val repository: ITimerRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
) : ITimerUseCase {
    /**
     * Holds the ids of the last successful delete; postValue delivers them on the main thread, and
     * several posts made before delivery collapse to the latest one.
     */
    val deletedIds = MutableLiveData<List<String>>()
    /**
     * Holds the ids of the last successful status change, posted the same way as deletedIds.
     */
    val statusIds = MutableLiveData<List<String>>()
    /**
     * Holds the latest list from refreshList; it stays null until the first success and becomes
     * null again if the repository returns null.
     */
    var timers: List<D>? = null

    override fun bleSyncData(devId: String?) {
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        // Null and empty ids are both rejected with an error, and nothing reaches the repository.
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return
        }
        deleteTimers(devId, listOf(id))
    }

    override fun getGropBean(groupId: Long): GroupBean? {
        return repository?.getCacheGroupBean(groupId)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return repository?.getSchema(id)
    }

    override fun onDestroy() {}

    override fun refreshList(gwid: String) {
        repository?.getListData(gwid, object : IThingSmartResultCallback<List<D>?> {
            override fun onSuccess(result: List<D>?) {
                // The cache keeps a null result as null, while the callback receives an empty list
                // in its place.
                timers = result
                callback?.newList(result ?: emptyList())
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.error(code, error ?: "load fail");
            }
        })
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (isDevIdMissing(devId) ) return
        // The non-null assertion holds here because isDevIdMissing has already returned for null
        // or empty ids.
        updateTimersStatus(devId!!, listOf(id), status)
    }

    private fun deleteTimers(devId: String, ids: List<String>) {
        repository?.deleteTimers(devId, ids, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // Success is reported with the requested ids whatever the Boolean result contains.
                deletedIds.postValue(ids)
                callback?.deleteSuccess(ids)
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.error(code, error ?: "delete fail")
            }
        })
    }

    private fun updateTimersStatus(devId: String, ids: List<String>, status: TimerUpdateEnum) {
        repository?.updateTimerStatus(devId, ids, status, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                statusIds.postValue(ids)
                callback?.updateStatusSuccess(ids)
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.error(code, error ?: "update status fail")
            }
        })
    }

    /**
     * Returns true and reports an error when devId is null or empty; subclasses can reuse this
     * check.
     */
    protected fun isDevIdMissing(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return true
        }
        return false
    }

}
