/*
 * Lets the user pick the notification channels for a scene alarm from the list the presenter
 * supplies through showChooseList. Tapping an item toggles its checked state directly, except
 * phone-call and SMS items: these first need a bound mobile number, unless the login service
 * reports a temporary user, and then need remaining times, or the purchase page opens instead.
 * Returning from that page makes the presenter reload the matching count, and the toolbar "next"
 * button passes the adapter's whole list to the presenter to save. A device-removed bus event
 * closes the page, routing a notice dialog to home when the page is visible.
 */
package com.calverex.smart.outdoor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.adapter.PushOperateAdapter;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRemoveEvent;
import com.calverex.smart.outdoor.event.OutdoorEvent;
import com.calverex.smart.outdoor.presenter.PushOperatorPresenter;
import com.calverex.smart.outdoor.view.IPushOperatorView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

/**
 *  @des 场景告警选择
 */

public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {

    private PushOperatorPresenter mPresenter;

    private PushOperateAdapter mAdapter;

    private RecyclerView mOperateList;

    public static final String ACTIVITY_BIND_MOBILE = "completeInformation";

    private TextView mToolbar_next;
    /**
     * Kept so onDestroy can unregister the same instance from the bus.
     */
    private Observer<ODDeviceRemoveEvent> deviceRemoveObserver;

    /**
     * Same list handed to the adapter; revertCheck and defaultCheck edit it in place and hand it
     * back. Null until showChooseList runs.
     */
    private List<UserThirdPartInfoBean> pushBeans;


    @Override
    protected String getPageName() {
        return PushOperatorActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes are the PhoneBuyActivity flags passed by showShopDialog: 1 refreshes the
        // phone-call count, 2 the SMS count. The result code is ignored, so counts reload even
        // when no purchase was made.
        if (requestCode == 1) {
            if (mPresenter != null) {
                mPresenter.getMobileTimesCount();
            }
        } else if (requestCode == 2) {
            if (mPresenter != null) {
                mPresenter.getNoteTimesCount();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final String TAG = PushOperatorActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_select_notice_way));
        initView();
        initPresenter();

        // The dialog route runs only while the page is in front, but the page finishes in every
        // case.
        deviceRemoveObserver = new Observer<ODDeviceRemoveEvent>() {
            @Override
            public void onChanged(@Nullable ODDeviceRemoveEvent odDeviceRemoveEvent) {
                if (!isPause() && !isDestroyed() && !isFinishing()) {
                    UrlBuilder urlBuilder = new UrlBuilder(PushOperatorActivity.this, "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");
                    urlBuilder.putString("dialog_txt", getString(R.string.device_has_unbinded));
                    UrlRouter.execute(urlBuilder);
                }
                finish();
            }
        };
        // observeForever ignores lifecycle, so the observer must be removed in onDestroy or it
        // outlives the page.
        ThingLiveBus.of(OutdoorEvent.class).deviceRemoved().observeForever(deviceRemoveObserver);
    }

    private void initPresenter() {
        mPresenter = new PushOperatorPresenter(this, this);
    }

    private void initView() {

        mOperateList = (RecyclerView) findViewById(R.id.rv_func_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperateList.setLayoutManager(linearLayoutManager);
        mAdapter = new PushOperateAdapter(this);
        mOperateList.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new PushOperateAdapter.OnItemClickListener() {
            @Override
            public void onClick(UserThirdPartInfoBean bean, int position) {
                String nameKey = bean.getNameKey();
                // Only these two paid channels go through the phone-binding and remaining-times
                // checks.
                if (TextUtils.equals(nameKey, "personal_push_call_service") ||
                        TextUtils.equals(nameKey, "personal_push_sms_service")) {
                    String mobile = ThingHomeSdk.getUserInstance().getUser().getMobile();
                    LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
                    // An empty mobile blocks the choice unless the login service exists and
                    // reports a temporary user.
                    if (TextUtils.isEmpty(mobile) && (loginUserService == null || !loginUserService.isTemporaryUser())) {
                        showBindPhoneDialog(nameKey);
                    } else if (bean.getTimes() > 0 || TextUtils.equals(bean.getNameKey(), "personal_push_message_service")) {
                        // With times left, the tap toggles the item like any free channel.
                        revertCheck(position);
                    } else {
                        String url = bean.getUrl();
                        // E.g. an SMS item with 0 times gives type 2, which becomes the request
                        // code, so returning later triggers getNoteTimesCount.
                        int type = TextUtils.equals(nameKey, "personal_push_call_service") ?
                                PhoneBuyActivity.PHONE_FLAG : PhoneBuyActivity.SMS_FLAG;
                        showShopDialog(url, type);
                        // Forced unchecked rather than toggled, so a channel without times left
                        // never stays selected.
                        defaultCheck(position, false);
                    }

                } else {
                    // Items outside the two paid channels toggle with no checks.
                    revertCheck(position);
                }
            }
        });

        mToolbar_next.setTextColor(getResources().getColor(R.color.primary_button_bg_color));
    }

    private void showBindPhoneDialog(String key) {

        // Tip text for the phone-call item; every other key, meaning SMS here, gets the SMS tip.
        String tipStr = TextUtils.equals(key, "personal_push_call_service") ? getString(R.string.scene_bind_phone_tips) : getString(R.string.scene_bind_note_tips);

        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                PushOperatorActivity.this.getResources().getString(R.string.scene_usage_tip),
                tipStr,
                getString(R.string.thing_bind_phone_num_now),
                getString(R.string.cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", "");
                        bundle.putInt("viewType", 7);
                        // Opens the phone-binding page through its route name with an empty mobile
                        // in the extras.
                        UrlBuilder urlBuilder = new UrlBuilder(PushOperatorActivity.this, ACTIVITY_BIND_MOBILE);
                        urlBuilder.putExtras(bundle);
                        UrlRouter.execute(urlBuilder);
                        return true;
                    }
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void showShopDialog(String url, int type) {
        Intent intent = new Intent(this, PhoneBuyActivity.class);
        intent.putExtra("key", type);
        intent.putExtra("url", url);
        // The purchase type doubles as the request code that onActivityResult branches on.
        ActivityUtils.startActivityForResult(this,
                intent, type, 3, false);
    }

    private void initMenu() {
        mToolbar_next = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is sent, unchecked items included, and this page leaves it to the
                // presenter to act on the choices.
                List<UserThirdPartInfoBean> beans = mAdapter.getDataBean();
                mPresenter.saveOperators(beans);

            }
        });

        mToolbar_next.setText(R.string.next);
        mToolbar_next.setContentDescription(getString(R.string.auto_test_toolbar_next));
    }

    @Override
    public void showChooseList(List<UserThirdPartInfoBean> beans) {
        pushBeans = beans;
        mAdapter.updateData(beans);
    }

    /**
     * Flips the item's checked state and refreshes the adapter from the shared list.
     */
    private void revertCheck(int position) {
        UserThirdPartInfoBean tempBean = pushBeans.get(position);
        tempBean.setChecked(!tempBean.isChecked());
        pushBeans.set(position, tempBean);
        mAdapter.updateData(pushBeans);
    }

    /**
     * Sets the item to the given state instead of flipping it.
     */
    private void defaultCheck(int position, boolean checked) {
        UserThirdPartInfoBean tempBean = pushBeans.get(position);
        tempBean.setChecked(checked);
        pushBeans.set(position, tempBean);
        mAdapter.updateData(pushBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus observer is removed only inside this check, which passes once onCreate has built
        // the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            ThingLiveBus.of(OutdoorEvent.class).deviceRemoved().removeObserver(deviceRemoveObserver);
        }

    }
}
