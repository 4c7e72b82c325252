/*
 * Bridges call-module queries to a universal plugin channel. Each method fetches
 * ThingCallModuleService and reports an error on promiseErr if it cannot be found. Otherwise the
 * service's answer becomes a success on promise or an error on promiseErr. The service is looked
 * up lazily and cached in callModuleService.
 */
package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.call.module.api.ThingCallModuleService;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import kotlin.Unit;

public class TUniCallManager extends ThingBaseUniPlugin implements ITUniCallManagerSpec {

    private ThingCallModuleService callModuleService;

    /**
     * Looks the service up through MicroContext by interface name on every call until a non-null
     * result is cached, so a missing service is retried next time.
     */
    private ThingCallModuleService getCallModuleService(){
       if (callModuleService==null){
           callModuleService = (ThingCallModuleService)MicroContext.findServiceByInterface(ThingCallModuleService.class.getName());
       }
       return callModuleService;
    }

    public TUniCallManager(TUNIContext ctx) {
        super(ctx);
    }

    @Override
    @WorkerThread
    public void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr) {
        if (getCallModuleService() == null) { TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"canLaunchCall fail"); return; }
        // Only a true answer reaches promise, carrying Result.result = true; false is reported as
        // an error with the fixed message.
        if (getCallModuleService().canLaunchCall()){
            Result result = new Result();
            result.result = true;
            TUNIResultUtil.success(promise,result);
        }else{
            Result result = new Result();
            result.result = false;
            TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"canLaunchCall fail");
        }
    }

    @Override
    @WorkerThread
    public void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr) {
        if (getCallModuleService() == null) { TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"isCalling fail"); return; }
        // Same pattern as canLaunchCall: not calling goes to promiseErr rather than to a success
        // with false.
        if (getCallModuleService().isCalling()){
            Result result = new Result();
            result.result = true;
            TUNIResultUtil.success(promise,result);
        }else{
            Result result = new Result();
            result.result = false;
            TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"isCalling fail");
        }
    }

    @Override
    @WorkerThread
    public void launchCall(@NonNull Call call, ITUNIChannelCallback<ThingPluginResult> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr) {
        if (getCallModuleService() == null) { TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"launchCall fail"); return; }
        // call.timeout is unboxed with intValue before the launch, so a null timeout throws here
        // instead of reaching promiseErr.
        getCallModuleService().launchCall(
                call.targetId,
                call.timeout.intValue(), call.extra,
                () -> {
                    Result result = new Result();
                    result.result = true;
                    // Success is sent without the Result built above; the lambdas return
                    // Unit.INSTANCE because the service takes Kotlin function types.
                    TUNIResultUtil.success(promise);
                    return Unit.INSTANCE;
                },
                (th) -> {
                    Result result = new Result();
                    result.result = false;
                    // The throwable is not inspected; every launch failure reports the same
                    // message.
                    TUNIResultUtil.error(promiseErr, TUNIPluginError.METHOD_UNKNOWN,"launchCall fail");
                    return Unit.INSTANCE;
                }
        );
    }
}
