/*
 * Abstract service for opening a widget by its id. showWidget reports through a callback typed
 * with Dialog.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Dialog;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniWidgetService extends MicroService {


    /**
     * Deprecated variant that takes a request code where showWidget takes a result callback.
     */
    @Deprecated
    public abstract void showWidgetWithCode(
            Context context,
            String widget_id,
            int requestCode
    );


    /**
     * 打开小工具
     * @param context 上下文
     * @param widget_id 小工具ID
     * @param callback  回调
     */
    public abstract void showWidget(Context context, String widget_id,IMiniAppResultCallback<Dialog> callback);
}
