/*
 * Opens the alarm-channel selection page with the caller's current phone, push and SMS flags, then
 * clears those flags and waits on the live event bus for the page's reply. When a reply tagged
 * "RNTag" arrives, its JSON task list is parsed and each recognised executor sets its flag back to
 * true before the same map goes to the callback. pendingLiveData and pendingObserver keep the
 * observer from the latest call so the next call can remove it. Registration runs on the UI
 * thread.
 */
package com.calverex.smart.outdoor;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.activity.PushOperatorActivity;
import com.calverex.smart.outdoor.bean.ThirdPartTask;
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddCallback;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService")
public class ValuesAddServiceImpl extends ValuesAddService {

    /**
     * Bus stream the most recent call's observer is registered on; null until the first
     * registration runs.
     */
    private LiveData<ThirdPartTask> pendingLiveData;
    /**
     * Observer from the most recent call, removed when a newer call registers its own.
     */
    private Observer<ThirdPartTask> pendingObserver;

    @Override
    public void selectAlarmMode(Activity activity, final Map<String, Boolean> flagParam,
                                ValuesAddCallback callback) {
        //进入选择页面
        LiveData<ThirdPartTask> thirdPartTaskLiveData =
                ThingLiveBus.of(ValuesAddedEvent.class).taskAdded();
        // The flags are read into the intent here, before they are cleared below, so the page
        // still opens showing the caller's previous choice.
        final Intent intent = new Intent(activity, PushOperatorActivity.class);
        intent.putExtra("isChoosePhone", flagParam.get("choosePhone"));
        intent.putExtra("isChoosePush", flagParam.get("choosePush"));
        intent.putExtra("isChooseSms", flagParam.get("chooseSms"));
        intent.putExtra("keyCallback", "RNTag");
        ActivityUtils.startActivity(activity, intent, 0, false);

        // All three flags start false so only channels present in the reply end up true, e.g. a
        // reply with appPushTrigger and smsSend gives choosePush and chooseSms true and
        // choosePhone false; the caller's own map is changed.
        flagParam.put("choosePush", false);
        flagParam.put("choosePhone", false);
        flagParam.put("chooseSms", false);

        // Marks the channels chosen on the selection page, then reports them once
        Observer<ThirdPartTask> observable = new Observer<ThirdPartTask>() {
            @Override
            public void onChanged(@Nullable ThirdPartTask thirdPartTask) {
                // Events with any other tag are ignored, and the observer stays registered until a
                // matching one arrives or the next selection starts.
                if (thirdPartTask.getTaskTag().equals("RNTag")) {
                    List<SceneTask> sceneTasks =
                            JSON.parseArray(thirdPartTask.getTasks(), SceneTask.class);
                    for (SceneTask task : sceneTasks) {
                        String actionExecutor = task.getActionExecutor();
                        // Executors other than these three leave every flag unchanged.
                        switch (actionExecutor) {
                            case "appPushTrigger":
                                flagParam.put("choosePush", true);
                                break;
                            case "mobileVoiceSend":
                                flagParam.put("choosePhone", true);
                                break;
                            case "smsSend":
                                flagParam.put("chooseSms", true);
                                break;
                        }
                    }
                    // Removing itself first means a later "RNTag" event cannot fire the callback a
                    // second time.
                    thirdPartTaskLiveData.removeObserver(this);
                    callback.onCallback(flagParam);
                }
            }
        };
        // LiveData.observeForever must be called on the main thread, so registration and the swap
        // of the pending pair are posted there.
        activity.runOnUiThread(
                () -> {
                    // Added before the old one goes, so the channel keeps an observer and stays
                    // the one the selection page sends on.
                    thirdPartTaskLiveData.observeForever(observable);
                    if (pendingObserver != null) {
                        pendingLiveData.removeObserver(pendingObserver);
                    }
                    pendingLiveData = thirdPartTaskLiveData;
                    pendingObserver = observable;
                }
        );
    }
}
