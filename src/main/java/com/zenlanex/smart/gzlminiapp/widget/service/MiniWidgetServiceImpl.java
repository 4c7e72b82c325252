/*
 * Opens a mini-app widget as a dialog activity and relays its lifecycle back to the caller. Each
 * open request gets a random dialog id that travels to GZLWidgetDialogActivity in the intent
 * extras. The same id later arrives on the showDialog and closeEvent buses, where two
 * forever-observers match it, hand the caller the Dialog looked up from GZLWidgetDialogControl,
 * and detach. lastUrl is shared between calls and suppresses a back-to-back request for the same
 * url.
 */
package com.zenlanex.smart.gzlminiapp.widget.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.GravityInt;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogControl;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.security.SecureRandom;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService")
public class MiniWidgetServiceImpl extends AbsMiniWidgetService {

    /**
     * Url of the most recently launched request; only the latest is kept, so opening a, then b,
     * then a launches all three.
     */
    private String lastUrl;

    private int generateDialogId() {
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(10000) + 1 yields an id from 1 to 10000, so 0 is never used as a dialog id.
        return secureRandom.nextInt(10000) + 1;
    }

    @Override
    public void showWidget(final Context context, final String url, final IMiniAppResultCallback<Dialog> resultCallback) {
        // Show events reach resultCallback with the Dialog; close events only log a warning here.
        openWidgetDialog(context, url, new IMiniAppWidgetDialogCB() {
            @Override
            public void onDialogResult(Dialog dialog) {
                GZLLog.warn("AbsMiniWidgetService", "widget is not support");
            }

            @Override
            public void result(Dialog data) {
                if (resultCallback != null) {
                    resultCallback.result(data);
                }
            }
        });
    }

    @Override
    public void showWidgetWithCode(final Context context, final String code, @GravityInt int showGravity) {
        // The code is passed as the url and no callback is given, so show and close events are
        // observed but reported to nobody.
        openWidgetDialog(context, code, null);
    }

    public void openWidgetDialog(final Context context, final String url, final IMiniAppWidgetDialogCB iMiniAppWidgetDialogCB) {
        // Ignore a repeated request for the same url unless the util allows it
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(url) && !GZLMiniAppUtil.shouldAllowAction()) {
            return;
        }
        // Recorded before the activity starts, so the next call compares against this url.
        lastUrl = url;
        final int dialogId = generateDialogId();
        Bundle bundle = new Bundle();
        bundle.putString("miniUrl", url);
        bundle.putInt("widget_dialog_id_key", dialogId);
        Intent intent = new Intent(context.getApplicationContext(), GZLWidgetDialogActivity.class);
        // The application context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.getApplicationContext().startActivity(intent);
        // Each observer removes itself after the first event carrying this dialogId. Only an event
        // carrying this dialogId reaches the callback.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).showDialog().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer eventDialogId) {
                if (iMiniAppWidgetDialogCB != null && dialogId == eventDialogId) {
                    iMiniAppWidgetDialogCB.result(GZLWidgetDialogControl.getDialog(eventDialogId));
                }
                if (dialogId == eventDialogId) {
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).showDialog().removeObserver(this);
                }
            }
        });
        // Mirrors the show observer: the matching close event passes the Dialog to onDialogResult
        // and then detaches this observer.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).closeEvent().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer eventDialogId) {
                if (iMiniAppWidgetDialogCB != null && dialogId == eventDialogId) {
                    iMiniAppWidgetDialogCB.onDialogResult(GZLWidgetDialogControl.getDialog(eventDialogId));
                }
                if (dialogId == eventDialogId) {
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).closeEvent().removeObserver(this);
                }
            }
        });
    }
}
