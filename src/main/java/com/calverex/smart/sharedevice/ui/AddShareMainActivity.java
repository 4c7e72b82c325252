/*
 * Screen for sharing one device: the user can add a new account, pick from a horizontal list of
 * recent contacts, or create a share link through one of the presenter's channels with a chosen
 * use count. The activity wires the views and passes each action to AddShareMainPresenter, and its
 * IAddShareMainView methods take back the contact list, the shareable count and share results.
 * Matter devices get an extra share block and an offline warning. For an offline tripartite Matter
 * device, each share action first goes through the Matter service's warning dialog. A text watcher
 * and keyboard-hide resets keep the count field between 1 and mMaxSupportSharing.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByApplicationAdapter;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.AddShareMainPresenter;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.MatterMoreClickableSpan;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.utils.StringUtils;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.sharedevice.widget.MenuTextSubItem;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class AddShareMainActivity extends BaseActivity
        implements
        IAddShareMainView,
        ShareByPersonAdapter.ShareByPersonItemClickCallback,
        ShareByApplicationAdapter.onApplicationItemClickCallback,
        KeyboardStateObserver.OnKeyboardVisibilityListener {

    /**
     * Request code passed when the more-contacts screen is opened for a result.
     */
    public static final int MORE_CONTACT_PERSON_REQUEST_CODE = 0x111;

    public static final int ADD_NEW_USER_REQUEST_CODE = 0x112;

    /**
     * Intent extra key that carries the device id to ShareDeviceManagerActivity and
     * MoreContactTransparentActivity.
     */
    public static final String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";

    /**
     * Intent extra key read in onCreate as the initial cap on the share count, defaulting to 1
     * when absent.
     */
    public static final String SHARE_DEVICE_NUM = "SHARE_DEVICE_NUM";

    /**
     * 限制联系人展示个数
     */
    private static final int LIMIT_CONTACT_PERSON_NUM = 1;
    /**
     * Fallback share count, used when the field is empty, zero or negative.
     */
    private static final int DEFAULT_LIMIT_NUM = 1;
    /**
     * Cap that replaces the -1 "no limit" marker in setShareNumSubTitleState, so the text watcher
     * still has a finite bound.
     */
    private static final int DEFAULT_SHARE_APPLICATION_MAX_NUM = 9999;
    private static final String TAG = "AddShareMainActivity";
    private ShareByPersonAdapter mSharePersonAdapter;

    private Context mContext;

    private AddShareMainPresenter mAddShareMainPresenter;

    private DeviceBean mDeviceBean;

    private EditText mEtSharedNum;

    private TextView mTvShareByAppSubTitle;

    private LinearLayout mLlRoot;

    /**
     * 【远程分享】发送分享链接，联系人全部列表
     */
    public static ShareDevicesContactListResultBean mShareDevicesContactListResultBean;

    /**
     * Upper bound for the share-count field. The -1 here is overwritten in onCreate by the intent
     * extra, so -1 only comes back through that extra or setDeviceCanSharedCount.
     */
    private long mMaxSupportSharing = -1L;

    private LinearLayout mLlMatterShare;

    /**
     * Looked up from the service manager and may be null; every Matter-specific action checks it
     * first and does nothing when it is absent.
     */
    private AbsMatterDeviceShareService mMatterService;

    private RelativeLayout rlMatterWarningTip;
    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the init calls matters: the presenter must exist before initView asks it
        // for share channels, and initView (through initMatterUI) must find the Matter views
        // before initData changes their visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_share_main);
        mContext = this;
        // Starts as the intent's cap, or 1 when the extra is missing, until
        // setDeviceCanSharedCount replaces it.
        mMaxSupportSharing=getIntent().getLongExtra(SHARE_DEVICE_NUM,1L);
        mMatterService = (AbsMatterDeviceShareService) MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        initToolbar();
        initTitle();
        initPresenter();
        initView();
        initData();

    }

    /**
     * 初始化显示信息
     */
    private void initData(){
        mDeviceBean = mAddShareMainPresenter.getDeviceBean();
        // With no device from the presenter there is nothing to share, so the screen closes and no
        // queries are sent.
        if (mDeviceBean == null){
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (null != mDeviceBean && mDeviceBean.isMatter()) {
                // initMatterUI hides this block by default, so only Matter devices on Android M or
                // later show it.
                mLlMatterShare.setVisibility(View.VISIBLE);
                // 根据真实状态改变提醒的显隐
                rlMatterWarningTip.setVisibility(mDeviceBean.getIsOnline() ? View.GONE : View.VISIBLE);
            }
        }

        // Asks the presenter for the shareable count and the contact list; the contact query is
        // limited by LIMIT_CONTACT_PERSON_NUM, which is 1.
        mAddShareMainPresenter.getDeviceCanSharedCount();

        mAddShareMainPresenter.queryDevShareTotalUserList(LIMIT_CONTACT_PERSON_NUM);

    }

    private void initPresenter() {
        mAddShareMainPresenter = new AddShareMainPresenter(AddShareMainActivity.this, this);
    }

    private void initTitle(){
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.personal_add_share));

        // The security icon opens the share manager for this device id.
        findViewById(R.id.iv_menu_security).setOnClickListener(v -> onSecurityMenuClick(v));

    }

    private void initView(){
        MenuTextSubItem menuAppShare = findViewById(R.id.menu_app_share);
        // The menu title is the format string filled with the app's own display name.
        menuAppShare.setMenuTitle(String.format(getString(R.string.thing_share_app_account), AppUtils.getApplicationName(mContext, mContext.getPackageName())));
        menuAppShare.setMenuSub(mContext.getString(R.string.add));
        menuAppShare.setMenuItemClickListener(v -> onAddPersonClick(v));


        RecyclerView mRvContactPerson = findViewById(R.id.rv_contact_person);
        mSharePersonAdapter = new ShareByPersonAdapter();
        // Both lists scroll horizontally; the channel adapter gets its items from the presenter
        // once, here.
        LinearLayoutManager contactLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvContactPerson.setLayoutManager(contactLayoutManager);
        mRvContactPerson.setAdapter(mSharePersonAdapter);
        mSharePersonAdapter.setOnItemClickListener(this);
        //share application
        RecyclerView mRvShareType = findViewById(R.id.rv_share_type);
        ShareByApplicationAdapter shareByApplicationAdapter = new ShareByApplicationAdapter(mAddShareMainPresenter.getShareTypeItems());
        LinearLayoutManager shareTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvShareType.setLayoutManager(shareTypeLayoutManager);
        mRvShareType.setAdapter(shareByApplicationAdapter);
        shareByApplicationAdapter.setOnItemClickListener(this);
        mLlRoot = findViewById(R.id.ll_root);
        final LinearLayout shareByApplication = findViewById(R.id.rl_shared_app_root);
        // The block of share-channel buttons is the view kept visible above the soft keyboard.
        controlKeyboardLayout(mLlRoot, shareByApplication);

        mEtSharedNum = findViewById(R.id.et_person_num);
        mTvShareByAppSubTitle = findViewById(R.id.tv_menu_sub_title);

        // Must run after mEtSharedNum is found, because it writes the default value and attaches
        // the clamping watcher.
        setEditLimit();
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(this);
    // matter
        initMatterUI();
    }

    private void initMatterUI(){
        mLlMatterShare = findViewById(R.id.ll_matter_share);
        rlMatterWarningTip = findViewById(R.id.rl_matter_warning_tip);
        ViewGroup descLay = findViewById(R.id.cl_matter_desc);
        TextView warnTipTv = findViewById(R.id.matter_warning_desc);
        // The tip text ends with a clickable "more>" span; LinkMovementMethod is needed for taps
        // on that span to reach MatterMoreClickableSpan.
        String text = getString(R.string.action_more) + ">";
        SpannableString spannableString = new SpannableString(text);
        MatterMoreClickableSpan clickableSpan = new MatterMoreClickableSpan(this);
        spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warnTipTv.setText(getString(R.string.thing_matter_share_top_warn_un_connect_tip));
        warnTipTv.append(spannableString);
        warnTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        descLay.setOnClickListener(v -> {onMatterDescClick(v);});
        mLlMatterShare.setVisibility(View.GONE);
    }

    /**
     * Opens the Matter share flow for this device; with no Matter service the tap does nothing.
     */
    private void onMatterDescClick(View v) {
        if (mMatterService != null){
            mMatterService.gotoMatterShareDevice(mContext,mDeviceBean.devId);
        }
    }

    private void onSecurityMenuClick(View v) {
        Intent intent = new Intent(mContext, ShareDeviceManagerActivity.class);
        intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
        startActivity(intent);

    }
    /**
     * An offline tripartite Matter device needs confirmation in the warning dialog before a new
     * person is added, and Cancel does nothing. Any other device goes straight to the presenter.
     */
    private void onAddPersonClick(View v) {
        if (null != mDeviceBean) {
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                if (null != mMatterService) {
                    mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            mAddShareMainPresenter.addNewPerson();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                mAddShareMainPresenter.addNewPerson();
            }
        }
    }
    @Override
    public void queryDevUserListSuccess(ShareDevicesContactListResultBean shareDevicesContactListBean) {

        // A null list leaves the adapter and the static result as they were, so later taps on
        // position 4 still use the previous result.
        List<ShareDevicesContactListResultBean.ContactBean> contactPersonList = shareDevicesContactListBean.getList();
        if (contactPersonList == null) {
            return;
        }
        // addData appends, so a repeated query adds these items after the ones already shown.
        mSharePersonAdapter.addData(contactPersonList);

        // Kept in a static field so the contact-list size can be checked in onPersonItemClick.
        mShareDevicesContactListResultBean=shareDevicesContactListBean;

    }

    @Override
    public void queryDevUserListFailed(String errMsg) {

        ThingToast.show(this, errMsg);
    }


    @Override
    public void sharedDeviceSuccess() {
        showToast(getString(R.string.thing_share_succeed));
    }

    @Override
    public void sharedDeviceFailed(String code, String errMsg) {
        ThingToast.show(this, errMsg);
    }

    @Override
    public void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean, int position) {
        if (null != mDeviceBean) {
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                if (null != mMatterService) {
                    mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            // The fifth slot acts as "more" only when there are over five
                            // contacts. For example, with six contacts, tapping position 4 opens
                            // the more-contacts screen; with five, it asks to share with that
                            // contact.
                            if (position == 4 && mShareDevicesContactListResultBean.getList().size() > 5) {
                                gotoMoreContactPersonActivity();
                            } else {
                                addDevsToMemberDialog(sharedUserInfoBean);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                if (position == 4 && mShareDevicesContactListResultBean.getList().size() > 5) {
                    gotoMoreContactPersonActivity();
                } else {
                    addDevsToMemberDialog(sharedUserInfoBean);
                }
            }
        }
    }

    private void addDevsToMemberDialog(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean) {
        // The message shows the contact's name and account on two lines, joined by full-width
        // colons.
        String msg = getString(R.string.thing_device_share_user_name) + "：" + sharedUserInfoBean.getName() + "\n" + getString(R.string.account) + "：" + sharedUserInfoBean.getUsername();
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", msg, getString(R.string.thing_device_share_confirm), getString(R.string.cancel), true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                L.d(TAG, "addDevsToMember");
                // Sharing starts only after the user confirms; both buttons return true.
                mAddShareMainPresenter.addDevsToMember(sharedUserInfoBean);
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    private void gotoMoreContactPersonActivity() {
        if (null != mDeviceBean) {
            // The stat is recorded only when a device is known, but the screen opens either way.
            StatServiceUtil.statLatestContact(mDeviceBean.devId);
        }
        Intent intent = new Intent(this, MoreContactTransparentActivity.class);
        intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
        // The result comes back through onActivityResult, which reacts only to its result code.
        ActivityUtils.startActivityForResult(this, intent, MORE_CONTACT_PERSON_REQUEST_CODE,
                3, false);
    }

    private void controlKeyboardLayout(
            final View root, final View scrollToView) {
        // Runs after every layout pass, so the scroll offset follows the keyboard as it opens and
        // closes.
        root.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    Rect rect = new Rect();
                    // 获取root在窗体的可视区域
                    root.getWindowVisibleDisplayFrame(rect);
                    // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                    int rootInvisibleHeight = root.getRootView()
                            .getHeight() - rect.bottom;
                    // 若不可视区域高度大于100，则键盘显示
                    if (rootInvisibleHeight > 100) {
                        int[] location = new int[2];
                        // 获取scrollToView在窗体的坐标
                        scrollToView.getLocationInWindow(location);

                        // 计算root滚动高度，使scrollToView在可见区域
                        int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                        L.d("AddShareMainActivity", "onGlobalLayout: controlKeyboardLayout="+srollHeight);

                        root.scrollTo(0, Math.max(srollHeight, 0));
                    } else {
                        // 键盘隐藏
                        root.scrollTo(0, 0);
                    }
                });
    }

    @Override
    public void setDeviceCanSharedCount(Long count) {
            // Only the bound changes here; a value already in the field is checked against it on
            // the next edit.
            mMaxSupportSharing = count;
        setShareNumSubTitleState();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity goes away, so it does not stay open over the
        // previous screen.
        KeyboardStateObserver.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on, so taps still
        // reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardStateObserver.hideSoftKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相比较，来判断是否隐藏键盘，因为当用户点击EditText时，没必要隐藏输入法
     *
     * @param v     View
     * @param event motion event
     * @return 是否隐藏输入法
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Without a focused EditText (including null focus) the keyboard is left alone. The bounds
        // test uses strict comparisons, so a touch exactly on an edge counts as outside.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            // 获取当前组件的坐标信息
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected boolean onPanelKeyDown(int featureId, KeyEvent event) {
        return super.onPanelKeyDown(featureId, event);
    }

    @Override
    public String getSharedNum() {
        return getSharedNumber();
    }

    private void setNumValue(long num) {
        setNumValue(String.valueOf(num));
    }

    private void setNumValue(String num) {
        // setText fires the watcher from setEditLimit, which may call this again with a clamped
        // value. The nesting stops because the clamped value passes the check. The cursor is then
        // moved to the end of the new text.
        mEtSharedNum.setText(num);
        mEtSharedNum.setSelection(getSharedNumber().length());
    }

    public String getSharedNumber() {
        return mEtSharedNum.getText().toString().trim();
    }

    /**
     * Empty text counts as 1; otherwise the trimmed digits are parsed as an int and passed to
     * createSharedLink.
     */
    public int getSharedCount() {
        String count = getSharedNumber().trim();
        if (count.isEmpty()) return DEFAULT_LIMIT_NUM;
        return Integer.parseInt(count);
    }


    @Override
    public void onKeyboardHide() {
        // Leaving the field empty or at zero resets it to 1 when the keyboard closes. Focus then
        // goes to the root so the field loses its cursor.
        if (TextUtils.isEmpty(getSharedNumber())) {
            setNumValue(DEFAULT_LIMIT_NUM);
        }
        if (!TextUtils.isEmpty(getSharedNumber())) {
            if (StringUtils.isZeroNum(getSharedNumber())) {
                setNumValue(DEFAULT_LIMIT_NUM);
            }
        }
        mLlRoot.requestFocus();
    }

    @Override
    public void onKeyboardShow() {
        mEtSharedNum.setSelection(getSharedNumber().length());
    }

    public void setEditLimit() {
        // The field starts at 1 before the watcher is attached, so this first write is not checked
        // against the bound.
        setNumValue(DEFAULT_LIMIT_NUM);
        mEtSharedNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is allowed while typing, so the user can clear the field;
                // onKeyboardHide fills it back in.
                if(TextUtils.isEmpty(s)){
                    return;
                }
                // Over the bound, the text is replaced by the bound. For example, with a cap of 5,
                // typing "12" becomes "5". A negative value becomes 1.
                if (Integer.parseInt(s.toString()) > mMaxSupportSharing) {
                    setNumValue(mMaxSupportSharing);
                } else if (Integer.parseInt(s.toString()) < 0) {
                    setNumValue(DEFAULT_LIMIT_NUM);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setShareNumSubTitleState() {
        // -1 means no cap was given: the bound becomes 9999 and the "max count" subtitle is
        // hidden. Any other value is shown through the format string.
        if (mMaxSupportSharing == -1) {
            mMaxSupportSharing = DEFAULT_SHARE_APPLICATION_MAX_NUM;
            mTvShareByAppSubTitle.setVisibility(View.GONE);
        } else {
            String maxSharedNum = "" + mMaxSupportSharing;
            String frontTip = getString(R.string.thing_share_max_count);
            String preMaxSharedNum = String.format(frontTip, maxSharedNum);
            mTvShareByAppSubTitle.setText(preMaxSharedNum);
        }
    }

    @Override
    public void onApplicationClicked(BaseShareChannel shareItemBean) {

        // Uses the same offline tripartite Matter gate as the other share actions. The count is
        // read when the link is created, after any dialog, so edits made while the dialog was open
        // are included.
        if (null != mDeviceBean) {
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                if (null != mMatterService) {
                    mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            mAddShareMainPresenter.createSharedLink(shareItemBean, getSharedCount());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                mAddShareMainPresenter.createSharedLink(shareItemBean, getSharedCount());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes focus back from the count field on every return to this screen.
        mLlRoot.requestFocus();
        // Re-reads the online flag on each resume, so the warning matches the device's current
        // state after another screen closes.
        if (null != mDeviceBean && mDeviceBean.isMatter() && null != rlMatterWarningTip) {
            L.d("matter_share", "=matter=onResume====online==" + mDeviceBean.getIsOnline());
            rlMatterWarningTip.setVisibility(mDeviceBean.getIsOnline() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any launched screen returning 101 shows the success toast, whatever the request code.
        if (resultCode == 101) {
            sharedDeviceSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mAddShareMainPresenter) {
            // Tells the presenter the view is going away; the null check covers an onCreate that
            // failed before initPresenter ran.
            mAddShareMainPresenter.onDestroy();
        }
    }
}
