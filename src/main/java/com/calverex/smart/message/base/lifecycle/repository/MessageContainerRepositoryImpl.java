/*
 * Builds the message-center category entries for alarm, family or device, and notification, and
 * refreshes their "has new" flags from the SDK. Each entry's flag is read from preferences.
 * requestMessageNew stores the three flags from the server into preferences and then rebuilds the
 * list through getMessageList, so the stored flags are the only channel between the two methods.
 * The rebuilt list is then posted to the caller's LiveData.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    @Override
    public void cancelAll() {

    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        // Entries are always added in the order alarm, second category, notification, with type
        // codes 1, 2 and 3 passed as the second constructor argument.
        List<MessageContainerBean> list = new ArrayList<>();
        // A flag that was never stored reads as false, so a category shows no new messages until
        // requestMessageNew has succeeded once.
        MessageContainerBean alarm = new MessageContainerBean(context.getString(R.string.message_center_alarm),
                1, PreferencesUtil.getBoolean("message_alarm_has_new", false),
                context.getString(R.string.auto_test_message_tag_alarm),
                "4lPNGV7FJd0TytMWAIlYq", R.drawable.personal_message_icon_tab_alarm);
        list.add(alarm);
        // Both branches build type 2 with the same preference key, tag and id string; only the
        // title and icon switch between family and device.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            MessageContainerBean family = new MessageContainerBean(context.getString(R.string.message_center_family),
                    2, PreferencesUtil.getBoolean("message_family_has_new", false),
                    context.getString(R.string.auto_test_message_tag_family),
                    "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_family);
            list.add(family);
        } else {
            MessageContainerBean family = new MessageContainerBean(context.getString(R.string.thing_message_center_device),
                    2, PreferencesUtil.getBoolean("message_family_has_new", false),
                    context.getString(R.string.auto_test_message_tag_family),
                    "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_device);
            list.add(family);
        }
        MessageContainerBean notify = new MessageContainerBean(context.getString(R.string.message_center_notify),
                3, PreferencesUtil.getBoolean("message_notification_has_new", false),
                context.getString(R.string.auto_test_message_tag_notify),
                "4iaqCi29r7orQ4GCrnENN", R.drawable.personal_message_icon_tab_notification);
        list.add(notify);
        return list;
    }

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans) {
        // The result reaches the caller only through the LiveData, because postValue queues the
        // update to the main thread whichever thread the callback runs on.
        ThingHomeSdk.getMessageInstance().requestMessageNew(new IThingDataCallback<MessageHasNew>() {
            @Override
            public void onSuccess(MessageHasNew messageHasNew) {
                // A null result leaves both the preferences and the LiveData untouched.
                if (messageHasNew != null) {
                    // The flags must be saved before getMessageList runs, because that method
                    // reads them back from preferences to build the refreshed entries.
                    PreferencesUtil.set("message_alarm_has_new", messageHasNew.isAlarm());
                    PreferencesUtil.set("message_family_has_new", messageHasNew.isFamily());
                    PreferencesUtil.set("message_notification_has_new", messageHasNew.isNotification());
                    List<MessageContainerBean> messageList = getMessageList(context);
                    beans.postValue(messageList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }


}
