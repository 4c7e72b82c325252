/*
 * Runs a customer-support chat screen with a message list, a text input with an emoji grid, an
 * attachment popup for album, camera and video, and star-score feedback. Setup runs once, from
 * initViews, from the fragment becoming visible, or from the view model's user-status LiveData,
 * and only after Constants.deviceName and deviceId are non-empty. After setup, LiveData observers
 * drive the screen: loaded history replaces the list, and chat events and the user's sent messages
 * append rows through sendMessage. A session id requested about 800 ms later starts the heartbeat
 * and supplies the websocket client used for acknowledgements and scores. switchPanel and
 * togglePanel coordinate the panels with the keyboard, and a global layout listener pads the
 * window content above the soft keyboard.
 */
package com.solvivik.smart.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.util.KeyboardUtils;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.SupportBean;
import com.solvivik.smart.bean.SupportFAQListBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.adapter.SupportAdapter;
import com.solvivik.smart.chat.chat.emojick.EmojickAdapter;
import com.solvivik.smart.chat.chat.emojick.EmojickUtils;
import com.solvivik.smart.chat.databinding.FragmentSupportBinding;
import com.solvivik.smart.chat.viewmodel.SupportModel;
import com.solvivik.smart.chat.websocket.CommonChatBean;
import com.solvivik.smart.chat.websocket.CommonChatItemBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;
import com.solvivik.smart.utils.chat.JWebSocketClient;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 智能客服
 */
public class SupportFragment extends BaseFragment<FragmentSupportBinding, SupportModel>
        implements View.OnClickListener, TextView.OnEditorActionListener, SupportAdapter.SupprotItemClickListener,
        View.OnTouchListener, OnResultCallbackListener<LocalMedia> {

    // 消息列表数据源
    private List<SupportBean> chatBeans;
    // 由历史消息构建的列表
    private List<SupportBean> displayBeans;
    /**
     * Prepended to each rebuilt history list when it is non-empty.
     */
    private List<SupportBean> cachedBeans;
    /**
     * Built over chatBeans in initRecyclerView, so chatBeans is changed in place and each change
     * is followed by refreshList.
     */
    private SupportAdapter supportAdapter;
    // 头像地址 (客服)
    private String userAvatar;
    // 上传文件类型
    private int uploadType = 0;
    // 当前会话对象
    private CommonChatBean currentChatBean;
    //拍照及相册选择工具类
    private final SystemCameraManager cameraManager = new SystemCameraManager();
    // 头像地址 (用户)
    private String userHeadPic;
    /**
     * Taken from the HeartBeat singleton in startHeartBeat; it stays null until a non-empty
     * session id arrives, and it is replaced when the user reports the issue unsolved.
     */
    private JWebSocketClient webSocketClient;
    //表情
    private StringBuilder emojiBuilder;

    /**
     * Set to false when the fragment becomes visible before viewModel exists, so initViews then
     * starts the chat itself instead of waiting for another visibility change.
     */
    private boolean deferInit = true;
    /**
     * Guards initChatOnce and is never reset, so observers and listeners are registered at most
     * once per fragment instance.
     */
    private boolean initialized = false;
    /**
     * Last value from setUserVisibleHint; it decides whether an unread-count event is acknowledged
     * here or passed on to the activity.
     */
    private boolean isUserVisible;
    /**
     * Kept so onDestroyView can detach it from the activity's decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    
    /**
     * Panels start hidden and the user-status observer is registered on every view creation; the
     * chat starts here only if visibility was already reported while viewModel was null.
     */
    @Override
    @RequiresApi(api = 23)
    public void initViews() {
        loadUserHeadPic();
        InitPanelsHidden();

        // A true value from this LiveData completes the setup after isConfigReady had to request
        // user info.
        viewModel.getUserStatusLiveData().observe(this, this::onCanInit);

        if (!deferInit && isConfigReady()) {
            initChatOnce();
        }
    }

    /**
     * Returning false leaves the event to the view's own handling, so the input still takes focus
     * and the list still scrolls. Lifting a finger on the input hides both panels (3); any touch
     * on the list hides the panels and the keyboard (4).
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();
        if (viewId == R.id.et_input) {
            // 输入框点击时隐藏其他面板
            if (event.getAction() == MotionEvent.ACTION_UP) {
                switchPanel(3);
            }
        } else if (viewId == R.id.chat_recyclerView) {
            switchPanel(4);
        }
        return false;
    }

    @Override
    public FragmentSupportBinding createBinding(LayoutInflater inflater) {
        return FragmentSupportBinding.inflate(inflater);
    }

    /**
     * 判断配置是否就绪，未就绪则拉取配置
     */
    private boolean isConfigReady() {
        // Both device fields must be non-empty. Otherwise the method requests user info as a side
        // effect and reports not ready, so each call can start a new request.
        if (!TextUtils.isEmpty(Constants.deviceName) && !TextUtils.isEmpty(Constants.deviceId)) {
            return true;
        }

        viewModel.loadUserInfo();
        return false;
    }

    /**
     * 切换为可见，延迟初始化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;

        if (isVisibleToUser) {
            // The hint can arrive before the view model is created; in that case the start is
            // handed to initViews through deferInit.
            if (viewModel != null) {
                if (isConfigReady()) initChatOnce();
            } else {
                // viewModel 尚未就绪，延后初始化
                deferInit = false;
            }
        }
    }

    /**
     * 用户头像
     */
    private void loadUserHeadPic() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // With no logged-in user, userHeadPic stays null and the user's own rows get a null icon
        // URL.
        if (user != null) {
            userHeadPic = user.getHeadPic();
        }
    }

    /**
     * 面板初始隐藏
     */
    private void InitPanelsHidden() {
        binding.popSupportAdd.atPopContent.setVisibility(View.GONE);
        binding.emojiLayout.setVisibility(View.GONE);
    }

    private void onCanInit(Boolean canInit) {
        // A false value is ignored; only a true status starts the chat.
        if (canInit) initChatOnce();
    }

    /**
     * 初始化聊天模块，仅执行一次
     */
    private void initChatOnce() {
        // This runs on every call, before the guard, so the view model gets the current activity
        // even when the setup is skipped.
        viewModel.attachActivity((BaseActivity) getActivity());

        if (initialized) return;
        initialized = true;

        // Order matters: initListener uses supportAdapter from initRecyclerView, and its text
        // watcher uses emojiBuilder, which setupEmojiPanel creates later in this same call, before
        // any user input can arrive.
        initRecyclerView();
        initListener();
        setupKeyboardListener();
        // Chat events, chat readiness and new messages are observed with this fragment as owner.
        initData();

        loadChatData();

        observeChatHistory();
        observeUserInfo();

        setupEmojiPanel();

        // The no-argument Handler posts to the current thread's looper, so the session lookup and
        // the heartbeat begin about 800 ms after the rest of the setup.
        new Handler().postDelayed(this::observeSessionId, 800);
    }

    /**
     * 监听软键盘弹出/收起，调整布局
     */
    private void setupKeyboardListener() {
        // The listener is attached to the activity's decor view, which outlives this fragment's
        // view, so onDestroyView has to remove it.
        View content = getActivity().getWindow().getDecorView();
        View windowContent = getActivity().findViewById(android.R.id.content);
        keyboardListener = createLayoutListener(content, windowContent);
        content.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the activity would keep calling a listener that touches this
        // fragment's destroyed binding.
        if (keyboardListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化数据监听
     */
    private void initData() {
        viewModel.getMessageLiveData().observe(this, this::onChatEvent);
        viewModel.getSendLiveData().observe(this, this::onNewMessage);
        // A FAQ-list emission only signals readiness: its content is ignored and the list is just
        // refreshed.
        viewModel.getFaqLiveData().observe(this, this::onChatReady);
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        binding.addIcon.setOnClickListener(this);
        binding.isuusIcon.setOnClickListener(this);

        binding.inputText.setOnTouchListener(this);
        binding.chatRecyclerView.setOnTouchListener(this);
        binding.inputText.setOnEditorActionListener(this);
        supportAdapter.setItemClickListener(this);
        
        addPopListener();

        // etInput 监听
        binding.inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input also clears emojiBuilder, so the next emoji does not bring
                // back deleted text. The help icon and the send button swap, so only one of them
                // shows.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    emojiBuilder.delete(0, emojiBuilder.length());
                    binding.isuusIcon.setVisibility(View.VISIBLE);
                    binding.sendText.setVisibility(View.GONE);
                } else {
                    binding.isuusIcon.setVisibility(View.GONE);
                    binding.sendText.setVisibility(View.VISIBLE);
                }
            }
        });

        // sendText 监听
        binding.sendText.setOnClickListener(this::sendTextInput);
    }
    
    private void addPopListener() {
        binding.popSupportAdd.albumLayout.setOnClickListener(this);
        binding.popSupportAdd.pictureLayout.setOnClickListener(this);
        binding.popSupportAdd.videoLayout.setOnClickListener(this);
        binding.deleteIcon.setOnClickListener(this);
    }
    
    private void initRecyclerView() {
        // The adapter keeps this list; onHistoryLoaded and sendMessage change it in place rather
        // than replacing it.
        chatBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        supportAdapter = new SupportAdapter(chatBeans);
        binding.chatRecyclerView.setAdapter(supportAdapter);
        // Child clicks on image and card views go to onMessageItemClick; FAQ taps arrive
        // separately through SupprotItemClickListener.
        supportAdapter.setOnItemChildClickListener(this::onMessageItemClick);
    }

    /**
     * 加载聊天数据
     */
    private void loadChatData() {
        viewModel.loadChatHistory();
    }

    private void observeChatHistory() {
        viewModel.getHistoryLiveData().observe(this, this::onHistoryLoaded);
    }

    private void observeUserInfo() {
        viewModel.getUserInfoLiveData().observe(this, this::onUserInfoLoaded);
    }

    private void onUserInfoLoaded(SupportUserInfo info) {
        userAvatar = info.getAvatar();
        // The avatar reaches the adapter only inside refreshList, so this refresh redraws every
        // row with the new value.
        refreshList();
    }

    private void onChatReady(List<?> chatList) {
        viewModel.handleChatReady();
        refreshList();
    }

    private void setupEmojiPanel() {
        emojiBuilder = new StringBuilder();

        // A 5-column grid is filled with Integer code points from EmojickUtils, and each tap goes
        // to onEmojiSelected.
        BaseQuickAdapter emojiAdapter = new EmojickAdapter();
        binding.emojiRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        setupEmojiRecycler();
        binding.emojiRecyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setList(EmojickUtils.getEmojiCodePoints());
        emojiAdapter.setOnItemClickListener(this::onEmojiSelected);
    }

    private void onEmojiSelected(BaseQuickAdapter adapter, View view, int position) {
        // 以输入框当前内容为基础追加表情
        if (!TextUtils.isEmpty(binding.inputText.getText())) {
            // Rebuilding from the field keeps text the user typed by hand. When the field is
            // empty, the builder is left as it is, because the text watcher has already cleared
            // it.
            emojiBuilder.delete(0, emojiBuilder.length());
            emojiBuilder.append(binding.inputText.getText());
        }
        int unicodeValue = (Integer) adapter.getData().get(position);
        emojiBuilder.append(EmojickUtils.codePointToEmoji(unicodeValue));
        binding.inputText.setText(emojiBuilder);
        // For example, if the input holds "hi", the builder becomes "hi" followed by the emoji,
        // and the cursor moves to its end.
        binding.inputText.setSelection(emojiBuilder.length());
    }

    /**
     * 对话面板事件响应
     */
    private void onChatEvent(CommonChatBean bean) {
        // Stored so sendMessage can parse card content and so the feedback buttons have an event
        // to score.
        currentChatBean = bean;
        // Types 5, 100 and 2 become incoming rows (type 1). Only 100 supplies its own message
        // type; the others are shown as plain text.
        switch (bean.getType()) {
            case 5:
            case 100:
            case 2:
                String msgType = "text";
                if (bean.getType() == 100) {
                    msgType = bean.getChatItemBean().getMsgType();
                } else if (bean.getType() == 2) {

                    List<SupportBean> list = supportAdapter.getData();

                    // 避免重复显示连接提示
                    if (bean.getChatItemBean().getContent().equals(getResources().getString(R.string.support_connect_tip))) {
                        if (list != null && !list.isEmpty()) {
                            if (list.get(list.size() - 1).getStrContent().equals(getResources().getString(R.string.support_connect_tip))) {
                                // This break leaves the whole switch, so a connect tip is not
                                // appended when the last row already shows the same text.
                                break;
                            }
                        }
                    }
                }
                sendMessage(bean.getChatItemBean().getContent(), 1, msgType);
                break;

            case 6:
                // Status 2 stores the session id and the status, then appends the score prompt row
                // tagged text_score, which removeScoreMessage later looks for. Other statuses are
                // only stored.
                if (bean.getChatItemBean().getStatus() == 2) {
                    SharedPreferenceUtil.getInstance().put("sessionId", bean.getChatItemBean().getSessionId());
                    SharedPreferenceUtil.getInstance().put("common_status", 2);
                    sendMessage(getResources().getString(R.string.support_score_title), 1, "text_score");
                } else {
                    SharedPreferenceUtil.getInstance().put("common_status", bean.getChatItemBean().getStatus());
                }
                break;

            case 9:
                // Only a positive unread count is handled. When the chat is visible, the count is
                // reset to 0 and sent back over the websocket; otherwise the activity is given the
                // count.
                if (bean.getChatItemBean().getCount() > 0) {
                    if (isUserVisible) {
                        //对话页可见
                        bean.getChatItemBean().setCount(0);
                        viewModel.sendMessage(webSocketClient, bean, getContext(), 2);
                    } else {
                        viewModel.notifyUnReadCount((BaseActivity) getActivity(), bean.getChatItemBean().getCount());
                    }
                }
                break;
        }
    }

    /**
     * 初始心跳并绑定回调
     */
    private void startHeartBeat() {
        // The view model receives both the message and the reconnect callbacks. The client
        // reference is copied once, so after releaseInstance this method must run again to pick up
        // the new client.
        HeartBeat heartBeat = HeartBeat.getInstance();
        heartBeat.setMessageCallBack(viewModel);
        heartBeat.setReconnectWsBack(viewModel);
        webSocketClient = heartBeat.getWebSocketClient();
    }

    private void observeSessionId() {
        // loadServers is requested before the observer is attached. An empty session id is
        // ignored, and the heartbeat then does not start.
        viewModel.loadServers();

        viewModel.getServerLiveData().observe(this, this::onSessionReceived);
    }

    private void onSessionReceived(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            // The session id is stored in Constants.deviceMac before the heartbeat starts.
            Constants.deviceMac = sessionId;
            startHeartBeat();
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // The popup's open state is kept in isuusIcon's selected flag and the emoji panel's state
        // in addIcon's, so these pairs must stay matched in switchPanel and hidePanel. Opening one
        // panel first closes the other.
        if (viewId == R.id.iv_support_add) {
            // 显示操作面板
            switchPanel(1);
            togglePanel(binding.popSupportAdd.atPopContent, binding.isuusIcon);

        } else if (viewId == R.id.iv_support_expression) {
            // 显示表情面板
            switchPanel(2);
            togglePanel(binding.emojiLayout, binding.addIcon);

        } else if (viewId == R.id.rl_album) {
            // Request codes 1000, 1001 and 1002 select the album, the camera picker and the video
            // picker in onPermissionsGranted.
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_camera),
                    1000,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");

        } else if (viewId == R.id.rl_picture) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_camera),
                    1001,
                    "android.permission.CAMERA");

        } else if (viewId == R.id.rl_video) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_camera),
                    1002,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");

        } else if (viewId == R.id.iv_isuus) {
            // 跳转帮助中心
            ARouter.getInstance()
                    .build("/feedback/HelpCenter")
                    .withString("title", getResources().getString(R.string.help_center))
                    .navigation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showMessage(getString(R.string.permission_denied));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // These codes match the requests in onClick; a grant with any other code does nothing.
        if (requestCode == 1000) {
            cameraManager.pickImage(this);
        } else if (requestCode == 1001) {
            cameraManager.selectPicture(this, this);
        } else if (requestCode == 1002) {
            cameraManager.pickVideo(this);
        }
    }

    /**
     * 是否显示面板
     */
    private void togglePanel(View panel, View icon) {

        // The icon's selected flag is the panel's state. Showing the panel hides the keyboard, and
        // hiding the panel shows the keyboard, so the two swap places.
        boolean isShow = !icon.isSelected();
        icon.setSelected(isShow);

        if (isShow) {
            panel.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(binding.inputLayout);

        } else {
            KeyboardUtils.showSoftInput(binding.inputLayout);
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * 按类型隐藏面板，4 时同时收起键盘
     */
    private void switchPanel(int type) {
        // For example, switchPanel(1) before opening the popup closes only the emoji panel, and 3
        // closes both panels. Any other value, such as 4 from a list touch, also hides the
        // keyboard.
        if (type == 1) {
            hidePanel(binding.emojiLayout, binding.addIcon);
        } else if (type == 2) {
            hidePanel(binding.popSupportAdd.atPopContent, binding.isuusIcon);
        } else if (type == 3) {
            hidePanel(binding.emojiLayout, binding.addIcon);
            hidePanel(binding.popSupportAdd.atPopContent, binding.isuusIcon);
        } else {
            hidePanel(binding.emojiLayout, binding.addIcon);
            hidePanel(binding.popSupportAdd.atPopContent, binding.isuusIcon);
            KeyboardUtils.hideSoftInput(binding.inputLayout);
        }
    }

    private void hidePanel(View panel, View icon) {
        // isShown also requires visible ancestors; a panel that is not shown is left alone, and
        // its icon keeps its selected flag.
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            icon.setSelected(false);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(String strContent, int type, String messageType) {
        // Type 1 marks an incoming row and type 2 marks the user's own; empty content adds no row.
        if (TextUtils.isEmpty(strContent)) {
            return;
        }

        SupportBean bean = new SupportBean();
        if ("card".equals(messageType)) {
            // Card content is read from currentChatBean rather than strContent, so a card row
            // requires onChatEvent to have stored the matching event first.
            bean.setCardBean(JSON.parseObject(currentChatBean.getChatItemBean().getContent(), CardBean.class));
        }

        bean.setStrContent(strContent);
        bean.setSendTime(DateUtils.getCurrentDateTime());
        bean.setType(type);
        if (type == 2) {
            // 用户头像
            bean.setIconUrl(userHeadPic);

        } else {
            // An incoming non-card row may be expanded into an FAQ list by parseFaqList, which can
            // replace strContent.
            if (!"card".equals(messageType)) {
                // 解析 我可能想问的问题
                parseFaqList(strContent, messageType, bean);
            }
        }

        bean.setMessageType(messageType);

        //添加数据并刷新适配器
        chatBeans.add(bean);
        // The input field is cleared only after the user's own appended entries.
        refreshList();

        if (type == 2) {
            binding.inputText.setText("");
        }
    }

    private void sendMediaFile(String filePath) {
        // Panels and keyboard are closed before the size check, so an oversized file still leaves
        // the input collapsed. The caller must set uploadType first, because uploadFile receives
        // it.
        switchPanel(3);
        KeyboardUtils.hideSoftInput(binding.inputLayout);
        togglePanel(binding.popSupportAdd.atPopContent, binding.isuusIcon);

        //判断文件大小是否超过限制
        if (FileUtils.isFileOverSizeLimit(filePath, getContext())) {
            return;
        }
        File file = new File(filePath);

        viewModel.uploadFile(file, getActivity(), uploadType);
    }

    /**
     * 监听输入按钮事件,发出文字消息
     */
    private void sendTextInput(View v) {
        // There is no empty check here, because the send button is visible only while the input
        // has text. The row appears later, when the view model emits on its send LiveData and
        // onNewMessage handles it.
        KeyboardUtils.hideSoftInput(binding.inputLayout);
        String strContent = binding.inputText.getText().toString();
        viewModel.sendFaqMessage(strContent, false, "0", "text", getContext());
    }

    private void refreshList() {
        // The avatar is set on every refresh so that one loaded later also applies to earlier
        // rows; then the list scrolls to the last item.
        supportAdapter.setRobotHeadPic(userAvatar);
        supportAdapter.notifyDataSetChanged();
        binding.chatRecyclerView.scrollToPosition(supportAdapter.getItemCount() - 1);
    }

    /**
     * 获取文件路径并发送
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK; any other result, or a missing intent, skips the
                // upload.
                if (resultCode != -1 || data == null) {
                    break;
                }

                // uploadType is set before sendMediaFile because uploadFile receives it: 1 for the
                // two image cases, 2 for video.
                uploadType = 1;
                Uri selectedImageUri = data.getData();
                String picturePath = null;
                // "_data" is the MediaStore file path column. The path stays null when the cursor
                // is missing, has no row or lacks the column.
                String[] filePathColumn = {"_data"};
                Cursor cursor = getContext().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (!TextUtils.isEmpty(picturePath)) {
                    sendMediaFile(picturePath);
                }
                break;
            case 2:
                uploadType = 1;
                // The camera manager resolves the captured image path from the result code, so no
                // intent data is needed.
                String imagePath = cameraManager.getImagePath(getActivity(), resultCode);

                if (!TextUtils.isEmpty(imagePath)) {
                    sendMediaFile(imagePath);
                }
                break;

            case 4:
                if (data == null) {
                    break;
                }

                // The video path is read from the same MediaStore column as the album image in
                // case 1.
                uploadType = 2;
                Uri selectedVideoUri = data.getData();
                String videoPath = null;
                String[] filePathColumns = {"_data"};
                Cursor cursor1 = getContext().getContentResolver().query(selectedVideoUri, filePathColumns, null, null, null);
                if (cursor1.moveToFirst()) {
                    int columnIndex = cursor1.getColumnIndexOrThrow(filePathColumns[0]);
                    videoPath = cursor1.getString(columnIndex);
                }
                cursor1.close();

                if (!TextUtils.isEmpty(videoPath)) {
                    sendMediaFile(videoPath);
                }
                break;
        }
    }

    private void onHistoryLoaded(List<ChatMessageBean> historyBeans) {
        // A fresh list is built on each load: cached rows first, then the history converted to
        // rows.
        displayBeans = new ArrayList<>();

        if (cachedBeans != null && !cachedBeans.isEmpty()) {
            displayBeans.addAll(cachedBeans);
        }

        // Walks historyBeans from its last element to its first, so a list [c, b, a] is shown top
        // to bottom as a, b, c.
        for (int i = historyBeans.size() - 1; i >= 0; i--) {
            ChatMessageBean msg = historyBeans.get(i);

            SupportBean entry = new SupportBean();
            entry.setMessageType(msg.getMsgType());
            entry.setSendTime(DateUtils.formatDateTime(msg.getSendTime()));
            entry.setSendUserId(msg.getSendUserId());
            entry.setRecverUserId(msg.getRecverUserId());
            entry.setTitle(msg.getTitle());
            entry.setMsgId(msg.getId());

            CardBean card = null;
            // Card content is parsed before the empty check, so a card with empty text is still
            // kept; a non-card message with empty content is skipped.
            if ("card".equals(msg.getMsgType())) {
                card = JSON.parseObject(msg.getContent(), CardBean.class);
                entry.setCardBean(card);
            }

            if (TextUtils.isEmpty(msg.getContent()) && card == null) {
                continue;
            }

            entry.setStrContent(msg.getContent());

            // Messages whose sender id equals Constants.deviceName are the user's own (type 2,
            // user avatar); the rest are incoming rows and may be expanded into an FAQ list.
            if (Constants.deviceName.equals(msg.getSendUserId())) {
                entry.setType(2);
                entry.setIconUrl(userHeadPic);
            } else {
                entry.setType(1);
                if (!"card".equals(msg.getMsgType())) {
                    parseFaqList(msg.getContent(), msg.getMsgType(), entry);
                }
            }

            displayBeans.add(entry);
        }

        // Replaces everything in place, including rows that sendMessage appended before the
        // history arrived.
        chatBeans.clear();
        chatBeans.addAll(displayBeans);

        refreshList();
    }

    /**
     * 解析问题列表
     */
    private void parseFaqList(String strContent, String messageType, SupportBean bean) {
        // Only faqlist content is parsed as a JSON array; other types leave the bean unchanged.
        if ("faqlist".equals(messageType)) {
            List<SupportFAQListBean> questions = JSON.parseArray(strContent, SupportFAQListBean.class);

            int questionCount = questions.size();
            // One question replaces the text with its name, and 2 to 5 questions use the bean's
            // title with all of them. Any other count, including an empty array, uses the title
            // with at most the first five, so 8 questions keep indices 0 through 4.
            if (questionCount == 1) {
                bean.setStrContent(questions.get(0).getName());
            } else if (1 < questionCount && questionCount <= 5) {
                bean.setStrContent(bean.getTitle());
                bean.setSupportFAQListBeans(questions);
            } else {
                bean.setStrContent(bean.getTitle());
                List<SupportFAQListBean> faqList = new ArrayList<>();
                for (int i = 0; i < questions.size() && i <= 4; i++) {
                    faqList.add(questions.get(i));
                }
                bean.setSupportFAQListBeans(faqList);
            }
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first selected item is uploaded, and it is sent as an image.
        if (result == null || result.size() == 0) {
            return;
        }
        uploadType = 1;
        String imagePath = result.get(0).getRealPath();
        if (!TextUtils.isEmpty(imagePath)) {
            sendMediaFile(imagePath);
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * 输入法动作键 3（搜索）发送文字消息
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions fall through with false so the widget handles them; an empty field
        // is not sent.
        if (actionId == 3 && !TextUtils.isEmpty(v.getText())) {
            KeyboardUtils.hideSoftInput(binding.inputLayout);
            String strContent = v.getText().toString();
            viewModel.sendFaqMessage(strContent, false, "0", "text", getContext());
            return true;
        }
        return false;
    }

    private void setupEmojiRecycler() {
        // Item spacing comes from the decoration, so the list's own side margins are set to zero.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.emojiRecyclerView.getLayoutParams();
        binding.emojiRecyclerView.addItemDecoration(new SpacesItemDecoration(5, 0));
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        binding.emojiRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 监听软键盘变化
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(View decorView, View windowContentView) {
        return () -> adjustPaddingForKeyboard(decorView, windowContentView);
    }

    private void adjustPaddingForKeyboard(View decorView, View windowContentView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // For example, with a 2340 px display, a 1400 px visible frame and 52 dp converting to 156
        // px, the padding becomes 784. When the frame grows back, the result drops to 0 or below
        // and the padding is cleared.
        int keyboardHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels - rect.height() - DpUtils.dp2px(52.0F);

        if (keyboardHeight > 0) { // 键盘显示
            // Comparing first avoids calling setPadding again, which would request a layout and
            // fire this listener once more for the same value. The scroll keeps the newest message
            // visible above the keyboard.
            if (windowContentView.getPaddingBottom() != keyboardHeight) {
                binding.chatRecyclerView.scrollToPosition(supportAdapter.getItemCount() - 1);
                windowContentView.setPadding(0, 0, 0, keyboardHeight);
            }
        } else {
            if (windowContentView.getPaddingBottom() != 0) {
                windowContentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void onNewMessage(CommonChatBean bean) {
        // Events of type 8 are skipped; any other sent event becomes the user's own row, which
        // also clears the input.
        if (bean.getType() != 8) {
            sendMessage(bean.getChatItemBean().getContent(), 2, bean.getChatItemBean().getMsgType());
        }
    }

    private void onMessageItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Null rows are ignored before any view id is checked.
        SupportBean bean = (SupportBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }

        if (id == R.id.iv_chat_content) { // 消息图片的点击事件
            // The preview gets a one-item list with the row's content as the image path, and the
            // row position under Constant.type.
            ArrayList<String> images = new ArrayList<>();
            images.add(bean.getStrContent());
            ARouter.getInstance()
                    .build("/chat/imagePreview")
                    .withStringArrayList("image_list", images)
                    .withInt(Constant.type, position)
                    .navigation();

        } else if (id == R.id.rl_card) { // 卡片点击事件
            CardBean card = bean.getCardBean();
            if (card == null) {
                return;
            }

            // Jump type 0 opens card.getUrl through AppUtil; any other value opens WebViewActivity
            // with the Android scheme and type 1.
            if (card.getJumpType() == 0) {
                AppUtil.openUrl(getContext(), card.getUrl());
            } else {
                ARouter.getInstance()
                        .build("/user/WebViewActivity")
                        .withInt(Constant.type, 1)
                        .withString("url", card.getAndroid_scheme())
                        .navigation();
            }
        }
    }

    /**
     * 点击列表中的相关问题
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped FAQ's name is sent with true and its value, whereas typed text is sent with
        // false and "0".
        SupportFAQListBean faq = (SupportFAQListBean) adapter.getData().get(position);
        if (faq == null) {
            return;
        }
        viewModel.sendFaqMessage(faq.getName(), true, faq.getValue(), "text", getContext());
    }

    @Override
    public void onFeedbackClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_solved) {
            // 点击已解决
            if (currentChatBean == null) {
                return;
            }
            // The last chat event is reused as a type 8 message with a new item that carries the
            // stored session id, or the built-in default when none is stored. The score is added
            // only after the dialog returns.
            currentChatBean.setType(8);
            CommonChatItemBean item = new CommonChatItemBean();
            item.setSessionId(SharedPreferenceUtil.getInstance().get("sessionId", "465165"));
            currentChatBean.setChatItemBean(item);
            showScoreDialog(currentChatBean);

        } else if (id == R.id.tv_unsolved) {
            // 点击未解决
            HeartBeat.releaseInstance();
            // Releasing the singleton and then calling startHeartBeat replaces webSocketClient
            // with the new instance's client; the score prompt row is removed afterwards.
            startHeartBeat();
            removeScoreMessage(supportAdapter.getData());
        }
    }

    private void showScoreDialog(CommonChatBean bean) {
        // Only the positive callback is given; the other two listener arguments are null.
        DialogUtil.showScoreDialog(
                getActivity(),
                getResources().getString(R.string.support_score),
                null,
                score -> submitScore(bean, score),
                null);
    }

    private void submitScore(CommonChatBean bean, int score) {
        CommonChatItemBean item = bean.getChatItemBean();
        // The score is written into the item already attached to bean and sent with the same last
        // argument, 2, as the unread reset; the prompt row is then removed.
        item.setScore(score);
        bean.setChatItemBean(item);
        viewModel.sendMessage(webSocketClient, bean, getContext(), 2);

        removeScoreMessage(supportAdapter.getData());
    }

    /**
     * 删除消息列表中的评价分数消息
     */
    private void removeScoreMessage(List<SupportBean> list) {
        // Removes only the first text_score row. The break right after remove stops the for-each
        // before it continues over the changed list, which would throw
        // ConcurrentModificationException. The list is refreshed even when no such row exists.
        for (SupportBean item : list) {
            if ("text_score".equals(item.getMessageType())) {
                list.remove(item);
                LogUtils.i("item.getMessageType()==" + item.getMessageType() + "   " + item.getStrContent());
                break;
            }
        }
        refreshList();
    }
}
