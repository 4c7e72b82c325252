/*
 * Backs a message list screen by turning user actions (refresh, paging, edit mode, deleting,
 * marking read, opening an item) into repository calls, whose outcomes arrive through the
 * LiveData-backed Result holders the screen observes. Selection lives on the MessageStatusBean
 * items themselves through their edit and checked flags, and the delete and read helpers join the
 * checked items' ids into comma-separated strings before calling the repository. Integer types
 * choose behaviour: 1 allows the read operations and deletion by source ids, 4 loads the messages
 * of one source, and 5 marks an item that opens that source's details. Tapping a message follows
 * its action URL, and for device and scene URLs it first checks whether the current home must be
 * switched. The repository is created with the model and released in onCleared.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.message.MessageRouterConstants;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view model that contains business logic
 */
public class MessageModel extends ViewModel {

    /**
     * Cap checked by readChecked before sending a read request; the count compared is that of all
     * unread items passed in, whether checked or not.
     */
    private static final int MAXIMUM_SELECT_NUM = 200;

    /**
     * Receives the first page from refresh, kept apart from mLoadMoreResult so observers can tell
     * a reload from an appended page.
     */
    public Result<List<MessageStatusBean>> mBeanResult =
            new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Receives each further page requested by loadMore.
     */
    public Result<List<MessageStatusBean>> mLoadMoreResult =
            new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Receives the outcome of the delete request; nothing is posted when delete returns early.
     */
    public Result<Boolean> mIsDeleteMutableResult =
            new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Receives the outcome of readMessageByIds, or a direct true from readChecked when no checked
     * unread item is left to send.
     */
    public Result<Boolean> mHasReadCheckedResult =
            new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Receives the outcome of readAll, which only requests for type 1.
     */
    public Result<Boolean> mHasReadAllResult =
            new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Posted by changeEdit with the new mode so the screen can switch its layout.
     */
    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();

    /**
     * True while router looks up the home of a device, set back to false in both lookup callbacks.
     */
    public MutableLiveData<Boolean> mIsShowProgress = new MutableLiveData<>();

    /**
     * Shared by all requests of this model and released in onCleared.
     */
    protected final MessageRepository mRepository = new MessageRepositoryImpl();

    /**
     * Page size used by both refresh (offset 0) and loadMore (offset given by the caller).
     */
    public static final int LIMIT = 15;

    /**
     * filter has not read
     *
     * @param data
     * @return
     */
    private List<MessageStatusBean> filterHasNotRead(List<MessageStatusBean> data) {
        // Keeps the items whose data reports unread, in their original order; every item must
        // carry non-null data.
        List<MessageStatusBean> result = new ArrayList<>();
        for (MessageStatusBean item : data) {
            if (item.getData().isHasNotRead()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Edit or cancel the edit
     *
     * @param edit It has been edited
     * @param data message data
     */
    public void changeEdit(boolean edit, List<MessageStatusBean> data) {
        // Every item gets the new edit flag; checked flags are reset only when entering edit mode,
        // so leaving it keeps them.
        for (MessageStatusBean messageStatusBean : data) {
            // Set whether each item has been edited
            messageStatusBean.setEdit(edit);
            if (edit) {
                // Entering edit mode clears any previous selection
                messageStatusBean.setChecked(false);
            }
        }
        // Notify observers of the edit state
        mIsEdit.postValue(edit);
    }

    /**
     * delete messages
     *
     * @param context
     * @param data messages
     * @param type message type; type 1 deletes by message source ids, others by message ids
     */
    public void delete(Context context, List<MessageStatusBean> data, int type, String msgSrcId) {
        // A null or empty list sends no request and posts nothing to mIsDeleteMutableResult.
        if (data == null || data.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String ids = "";
        String msgSrcIds = "";
        // Type 1 deletes by source ids and leaves ids empty; other types delete by message ids and
        // leave msgSrcIds empty, so exactly one of the two strings is sent filled.
        if (type == 1) {
            msgSrcIds = getMsgSrcIds(data);
            if (TextUtils.isEmpty(msgSrcIds)) {
                return;
            }
        } else {
            // Message ids comma separated
            for (MessageStatusBean messageStatusBean : data) {
                // Unchecked items and items without data are skipped.
                if (messageStatusBean.isChecked() && messageStatusBean.getData() != null) {
                    // Select arrays of items to be deleted
                    builder.append(messageStatusBean.getData().getId()).append(",");
                }
            }
            // Drops the trailing comma, e.g. ids m1 and m2 build "m1,m2," which becomes "m1,m2".
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            ids = builder.toString();
            // With nothing checked no request is made.
            if (TextUtils.isEmpty(ids)) {
                return;
            }
        }
        // The type sent is that of the first item in the list, not the type argument.
        mRepository.deleteMessageByIds(data.get(0).getType(), ids, msgSrcIds, mIsDeleteMutableResult);
    }

    /**
     * Comma-separated ids of the checked messages
     *
     * @param data
     */
    protected String getIds(List<MessageStatusBean> data) {
        // Same joining as in delete, e.g. checked items with ids 7 and 9 give "7,9"; an empty
        // string means nothing checked.
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean messageStatusBean : data) {
            if (messageStatusBean.isChecked() && messageStatusBean.getData() != null) {
                // Collect the checked items
                builder.append(messageStatusBean.getData().getId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Comma-separated message source ids of the checked messages
     *
     * @param data
     */
    protected String getMsgSrcIds(List<MessageStatusBean> data) {
        // Same joining over source ids, e.g. checked items from sources s1 and s2 give "s1,s2";
        // two checked items from one source both add it.
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean messageStatusBean : data) {
            if (messageStatusBean.isChecked() && messageStatusBean.getData() != null) {
                // Collect the checked items
                builder.append(messageStatusBean.getData().getMsgSrcId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * load more
     *
     * @param type Message type; type 4 loads the messages of one message source
     */
    public void loadMore(int type, String msgSrcId, int offset) {
        // Any type except 4 pages through a message type; type 4 pages through one source, with
        // the first argument fixed at 1 and msgSrcId identifying the source.
        if (type != 4) {
            // Request a type of message
            mRepository.requestMessageListByType(type, offset, LIMIT, mLoadMoreResult);
        } else {
            // Request the messages of one message source
            mRepository.requestMessageBySrcId(1, msgSrcId, offset,
                    LIMIT, mLoadMoreResult);
        }
    }

    /**
     * Open the media viewer for a message
     *
     * @param context   context
     * @param url       video url
     * @param mediaType The message is a picture or a video
     * @param bean      Message data
     */
    public void media(Context context, String url, MediaType mediaType, MessageStatusBean bean) {
        // Extras for VideoActivity; bean must carry data and mediaType must be non-null, since its
        // name is stored.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type",  mediaType.name());
        bundle.putString("message_media_title", bean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", bean.getData().getTime());
        // Pass the device id when the action points to a device panel
        String actionURL = bean.getData().getActionURL();
        if (!TextUtils.isEmpty(actionURL)) {
            Uri uri = Uri.parse(actionURL);
            if (TextUtils.equals(uri.getHost(), "panel")
                    || TextUtils.equals(uri.getHost(), "cameraPanel")) {
                String queryParameter = uri.getQueryParameter("devId");
                bundle.putString("extra_camera_uuid", queryParameter);
            }
        }
        // The activity is started from the given context.
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Click the message to view the details
     *
     * @param activity Message center activity
     * @param bean     data
     */
    public void onItemClick(Activity activity, MessageStatusBean bean) {
        // Only type 5 items react; the details page is opened with type 4, which refresh and
        // loadMore treat as the messages of that source.
        if (bean.getType() == 5) {
            // Open the details page of the message source
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", bean.getData().getMsgSrcId());
            UrlRouter.execute(activity, MessageRouterConstants.getUri("message_details"), bundle);
        }
    }

    /**
     * Mark all as read
     *
     * @param type message type
     */
    public void readAll(int type) {
        // Other types send no request and post nothing.
        if (type == 1) {
            mRepository.readAllMessages(type, mHasReadAllResult);
        }
    }

    /**
     * Multiple selection marked as read
     *
     * @param context  context
     * @param data     message data
     * @param itemType message type
     */
    public void readChecked(Context context, List<MessageStatusBean> data, int itemType) {
        // Read-by-selection is limited to type 1; other types return without posting a result.
        if (itemType != 1) {
            return;
        }
        // Narrows the list to unread items so already read ones are never sent.
        if (data != null) {
            data = filterHasNotRead(data);
        }
        // Too many unread items shows a dialog whose confirm does nothing; no request is sent and
        // no result is posted.
        if (data != null && data.size() > MAXIMUM_SELECT_NUM) {
            // Prompt dialog box rather than toast
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    String.format(context.getString(R.string.thing_message_info_selected_too_many), MAXIMUM_SELECT_NUM),
                    "", new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
            return;
        }
        // Of the unread items, only the checked ones are sent.
        String ids = getIds(data);
        if (!TextUtils.isEmpty(ids)) {
            mRepository.readMessageByIds(itemType, ids, mHasReadCheckedResult);
        } else {
            // Nothing to mark: observers get success directly without a request.
            mHasReadCheckedResult.t.postValue(true);
        }
    }

    /**
     * Refresh the message
     *
     * @param type Message type; type 4 refreshes the messages of one message source
     */
    public void refresh(int type, String msgSrcId) {
        // Always starts at offset 0, with the same type 4 split as loadMore.
        if (type != 4) {
            mRepository.requestMessageListByType(type, 0, LIMIT, mBeanResult);
        } else {
            mRepository.requestMessageBySrcId(1, msgSrcId, 0,
                    LIMIT, mBeanResult);
        }
    }

    /**
     * Routing jump processing
     *
     * @param context Message center activity
     * @param bean    message data
     */
    public void router(final Activity context, MessageStatusBean bean) {
        // General event assembly
        Map<String, String> stringsMap = new HashMap<>();
        // The statistics event with the message id is sent before the URL check, so taps on
        // messages without an action URL are counted too.
        stringsMap.put("message_id", bean.getData().getId());
        StatUtils.event("19u83Z9wofCEb6uY6U5t1", stringsMap);
        String actionURL = bean.getData().getActionURL();
        // Messages without an action URL go nowhere.
        if (TextUtils.isEmpty(actionURL)) {
            return;
        }
        Uri uri = Uri.parse(actionURL);
        String queryParameter;
        // The host picks the branch: device panels and camera panels, scene editing, execution
        // failures, and a plain route for everything else.
        if (TextUtils.equals(uri.getHost(), "panel")
                || TextUtils.equals(uri.getHost(), "cameraPanel")) {
            // Look up the home the device belongs to
            queryParameter = uri.getQueryParameter("devId");
            // The progress indicator is raised before the asynchronous lookup and lowered in both
            // callbacks.
            mIsShowProgress.postValue(true);
            mRepository.getFamilyByDevice(queryParameter, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, FamilyGroupBean datas, String s) {
                    mIsShowProgress.postValue(false);
                    String errorCode = bizResponse.getErrorCode();
                    String errorMsg = bizResponse.getErrorMsg();
                    // A failed lookup only shows the error tip; no navigation happens.
                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, final FamilyGroupBean datas, String s) {
                    mIsShowProgress.postValue(false);
                    // Without the family service the tap ends here, with progress already hidden.
                    final AbsFamilyService absFamilyService =
                            MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    if (absFamilyService == null) {
                        return;
                    }
                    // Device not in current home and not shared
                    if (absFamilyService.getCurrentHomeId() != datas.getId() && !datas.isSharing()) {
                        // Ask the user to switch to the home the device belongs to
                        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                                String.format(context.getString(R.string.thing_messageCenter_deviceShowInHome_tips), datas.getName()),
                                "",
                                context.getString(R.string.thing_messageCenter_change_home),
                                context.getString(R.string.thing_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object userData) {
                                        // Switching homes shows a full-page loader; navigation
                                        // waits until the home details load, and an error hides
                                        // the loader and shows a tip instead.
                                        ProgressUtils.showLoadingViewFullPage(context);
                                        absFamilyService.shiftCurrentFamily(datas.getId(),
                                                datas.getName());
                                        absFamilyService.getHomeDetail(new IThingHomeResultCallback() {
                                            @Override
                                            public void onSuccess(HomeBean bean) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                // A panel URL opens the device panel by devId
                                                // through the panel service; a camera panel URL is
                                                // routed as is.
                                                if (TextUtils.equals(uri.getHost(), "panel")) {
                                                    AbsPanelCallerService panelService = MicroServiceManager
                                                            .getInstance().
                                                                    findServiceByInterface(AbsPanelCallerService.class.getName());
                                                    if (panelService != null) {
                                                        panelService.
                                                                goPanelWithCheckAndTip(context, queryParameter,
                                                                        R.string.thing_messageCenter_deviceRemove_tips);
                                                    }
                                                } else {
                                                    UrlRouter.execute(context, actionURL);
                                                }
                                            }

                                            @Override
                                            public void onError(String errorCode, String error) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                NetworkErrorHandler.showErrorTip(context, errorCode, error);
                                            }
                                        }, true);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object userData) {
                                        return true;
                                    }
                                });
                    } else {
                        // Open the device panel, or route to the action URL
                        if (TextUtils.equals(uri.getHost(), "panel")) {
                            // Reached when the device is in the current home or shared, so no
                            // switch is offered.
                            AbsPanelCallerService panelService = MicroServiceManager
                                    .getInstance().
                                            findServiceByInterface(AbsPanelCallerService.class.getName());

                            if (panelService != null) {
                                panelService.
                                        goPanelWithCheckAndTip(context, queryParameter,
                                                R.string.thing_messageCenter_deviceRemove_tips);
                            }
                        } else {
                            UrlRouter.execute(context, actionURL);
                        }
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            String sceneId = uri.getQueryParameter("sceneId");
            // Unlike the device branch this lookup shows no progress indicator, and sharing is not
            // considered.
            mRepository.getFamilyByScene(sceneId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, FamilyGroupBean datas, String s) {
                    String errorCode = bizResponse.getErrorCode();
                    String errorMsg = bizResponse.getErrorMsg();
                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, final FamilyGroupBean datas, String s) {
                    final AbsFamilyService absFamilyService =
                            MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    if (absFamilyService == null) {
                        return;
                    }
                    if (absFamilyService.getCurrentHomeId() != datas.getId()) {
                        // Ask the user to switch to the home the scene belongs to
                        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                                String.format(context.getString(R.string.thing_messageCenter_autoShowInHome_tips), datas.getName()),
                                "",
                                context.getString(R.string.thing_messageCenter_change_home),
                                context.getString(R.string.thing_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object userData) {
                                        // The home is switched and the URL routed at once, without
                                        // waiting for home details.
                                        absFamilyService.shiftCurrentFamily(datas.getId(),
                                                datas.getName());
                                        UrlRouter.execute(context, actionURL);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object userData) {
                                        return true;
                                    }
                                });
                    } else {
                        UrlRouter.execute(context, actionURL);
                    }

                }
            });
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            // Execution failure pages also receive the message time.
            Bundle bundle = new Bundle();
            bundle.putLong("time", bean.getData().getTime());
            UrlRouter.execute(context, actionURL, bundle);
        } else {
            // Any other host is routed directly with no home check.
            UrlRouter.execute(context, actionURL);
        }
    }

    @Override
    protected void onCleared() {
        // Releases the repository when the model is cleared; requests answered afterwards still
        // post to this model's results.
        super.onCleared();
        // Release the repository
        mRepository.onDestroy();
    }
}
