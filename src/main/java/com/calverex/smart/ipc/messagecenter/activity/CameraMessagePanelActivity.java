package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;
import com.calverex.smart.video.activity.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera's messages (route "camera_message_panel") or, with {@link #EXTRA_CLOUD_MEDIA} (route
 * "camera_cloud_panel"), those that keep media in the cloud. An audio message opens
 * {@link CameraAudioActivity}, a picture {@link CameraPhotoActivity}, a video the video screen.
 */
public class CameraMessagePanelActivity extends BaseListActivity {
    public static final String EXTRA_CLOUD_MEDIA = "cloud_media";
    private static final int PAGE = 200;

    private final Map<String, MessageBean> mMessages = new HashMap<>();

    private boolean cloudMedia() {
        return getIntent().getBooleanExtra(EXTRA_CLOUD_MEDIA, false);
    }

    private static boolean has(List<String> media) {
        return media != null && !media.isEmpty();
    }

    @Override
    public String getActivityTitle() {
        return getString(cloudMedia() ? R.string.ipc_cloud_panel_title : R.string.ipc_message_panel_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(0, PAGE, MessageType.MSG_REPORT, mDevId, true, true,
                new IThingDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean result) {
                        showMessages(result.getDatas());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showMessages(new ArrayList<>());
                    }
                });
    }

    private void showMessages(List<MessageBean> messages) {
        mMessages.clear();
        List<IDisplayableItem> rows = new ArrayList<>();
        for (MessageBean bean : messages) {
            boolean media = has(bean.getAttachAudios()) || has(bean.getAttachVideos()) || !TextUtils.isEmpty(bean.getAttachPics());
            if (cloudMedia() && !media) {
                continue;
            }
            mMessages.put(bean.getId(), bean);
            SettingItemBean row = new SettingItemBean(SettingItemBean.Type.CLICK, bean.getId(), bean.getMsgTypeContent());
            row.subTitle = bean.getMsgContent();
            rows.add(row);
        }
        updateSettingList(rows);
    }

    @Override
    public void onClick(String id) {
        MessageBean bean = mMessages.get(id);
        if (bean == null) {
            return;
        }
        Intent intent;
        if (has(bean.getAttachAudios())) {
            intent = new Intent(this, CameraAudioActivity.class).putExtra(BaseCameraMediaActivity.EXTRA_PLAY_URL, bean.getAttachAudios().get(0));
        } else if (has(bean.getAttachVideos())) {
            intent = new Intent(this, VideoActivity.class).putExtra("message_media_url", bean.getAttachVideos().get(0))
                    .putExtra("message_media_title", bean.getMsgTypeContent());
        } else if (!TextUtils.isEmpty(bean.getAttachPics())) {
            intent = new Intent(this, CameraPhotoActivity.class).putExtra(BaseCameraMediaActivity.EXTRA_PLAY_URL, bean.getAttachPics().split(",")[0]);
        } else {
            return;
        }
        startActivity(intent.putExtra(BaseCameraMediaActivity.EXTRA_MESSAGE_ID, bean.getId())
                .putExtra(BaseCameraMediaActivity.EXTRA_TITLE, bean.getMsgTypeContent()));
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }
}
