/*
 * Boolean result callback that discards both success and failure, for calls whose outcome needs no
 * handling.
 */
package timer.ble

import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class EmptyBooleanCallback : IThingSmartResultCallback<Boolean?> {
    override fun onSuccess(result: Boolean?) {

    }

    override fun onFailure(code: String?, error: String?) {

    }
}
