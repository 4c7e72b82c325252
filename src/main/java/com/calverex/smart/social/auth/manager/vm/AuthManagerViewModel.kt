package com.calverex.smart.social.auth.manager.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.social.auth.manager.failure.ExceptionFailure
import com.calverex.smart.social.auth.manager.failure.Failure
import com.calverex.smart.social.auth.manager.failure.NotImplFailure

/**
 * Asks the cloud whether a platform (by client type) is still authorised (1) or not (0), and
 * revokes its authorisation.
 */
class AuthManagerViewModel(private val business: Business) : ViewModel() {

    companion object {
        const val API_AUTH_STATUS = "thing.m.social.auth.status"
        const val API_DE_AUTHORIZE = "thing.m.social.auth.revoke"
    }

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _authStatus = MutableLiveData<Int>()
    val authStatus: LiveData<Int> = _authStatus

    private val _deAuthorizeStatus = MutableLiveData<Boolean>()
    val deAuthorizeStatus: LiveData<Boolean> = _deAuthorizeStatus

    private val _failure = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = _failure

    fun doDeAuthorizeOnClicked(clientType: String) {
        request(API_AUTH_STATUS, clientType, Int::class.javaObjectType) { _authStatus.value = it }
    }

    fun doDeAuthorizeOnConfirmed(clientType: String) {
        request(API_DE_AUTHORIZE, clientType, Boolean::class.javaObjectType) { _deAuthorizeStatus.value = it }
    }

    private fun <T> request(api: String, clientType: String, clazz: Class<T>, onResult: (T?) -> Unit) {
        _dataLoading.value = true
        val params = ThingApiParams(api, "1.0")
        params.setSessionRequire(true)
        params.putPostData("clientType", clientType)
        business.asyncRequest(params, clazz, object : Business.ResultListener<T> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
                _dataLoading.value = false
                onResult(bizResult)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
                _dataLoading.value = false
                val error = Exception("${bizResponse?.errorCode}: ${bizResponse?.errorMsg}")
                _failure.value = if (bizResponse?.errorCode == "NO_SERVER") NotImplFailure(error) else ExceptionFailure(error)
            }
        })
    }

    override fun onCleared() {
        business.onDestroy()
    }
}
