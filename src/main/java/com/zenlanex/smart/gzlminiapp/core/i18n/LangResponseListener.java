/*
 * Receives the language download response and passes a successful, non-empty payload to
 * GZLPanelI18n.saveLangAsync on a worker thread. Its package-private fields must be set before the
 * response arrives. timestamp is used as the cache version, so it becomes part of the cache file
 * name.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

class LangResponseListener implements OnResponseListener<String> {

    String miniAppId;
    String productId;
    long timestamp;
    String devId;
    IGZLResultCallback2<String> callback;

    @Override
    public void onFailure(BusinessResponseWrapper businessResponse, String data, String msg) {
        // Calls onFail with the server error message, on the thread that delivered the response,
        // not through the main-thread post.
        if (callback != null) {
            callback.onFail(businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponseWrapper businessResponse, final String langData, String msg) {
        if (businessResponse.isSuccess() && !TextUtils.isEmpty(langData)) {
            // Parsing and file writing run off the calling thread. The callback later arrives on
            // the main thread through postLangResult.
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    GZLPanelI18n.saveLangAsync(miniAppId, productId, timestamp, langData, devId, callback);
                }
            });
        } else {
            // A business failure or an empty body is reported with a null message.
            if (callback != null) {
                callback.onFail(null);
            }
        }
    }
}
